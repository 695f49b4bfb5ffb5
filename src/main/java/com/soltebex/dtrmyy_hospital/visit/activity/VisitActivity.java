/*
 * One activity class serves two screens, and the survey_id extra chooses between them. Without the
 * extra, the screen lists the surveys in a RecyclerView, and a tap starts another instance of this
 * activity with that survey's id. With the extra, the screen fetches that survey and builds one
 * title and one answer view per question into ll_visit_questions. On submit, it reads those views
 * back into Upquestion objects, posts them as JSON and closes. Every method checks surveyId() to
 * decide which mode it runs in.
 */
package com.soltebex.dtrmyy_hospital.visit.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.visit.api.VisitApi;
import com.soltebex.dtrmyy_hospital.visit.model.QuestionnaireSurvey;
import com.soltebex.dtrmyy_hospital.visit.model.SurveyBean;
import com.soltebex.dtrmyy_hospital.visit.model.Upoption;
import com.soltebex.dtrmyy_hospital.visit.model.Upquestion;
import com.soltebex.dtrmyy_hospital.visit.model.VisitSurvey;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访问卷: the list of surveys. A tapped survey opens in a second VisitActivity (extra
 * survey_id) that shows its questions and submits the answers.
 */
public class VisitActivity extends BaseActivity {

    /**
     * Key of the int extra that switches this activity into survey mode.
     */
    public static final String EXTRA_SURVEY_ID = "survey_id";

    /**
     * The service is created in initData and shared by all three calls: list, survey and submit.
     */
    VisitApi service;
    /**
     * The adapter exists only in list mode and stays null in survey mode.
     */
    BaseRecyclerAdapter<QuestionnaireSurvey.SurveysBean> adapter;
    /**
     * The container for question titles and answer views; it exists only in survey mode.
     */
    LinearLayout llQuestions;
    /** One answer view per question, tagged with its question. */
    final List<View> answerViews = new ArrayList<>();

    /**
     * Returns 0 when the extra is absent, and 0 is what marks list mode. Any other value is taken
     * as a survey id.
     */
    private int surveyId() {
        return getIntent().getIntExtra(EXTRA_SURVEY_ID, 0);
    }

    @Override
    public int getLayoutId() {
        // The same check picks the layout. List mode uses the shared recycler layout; survey mode
        // uses the layout that holds ll_visit_questions and btn_visit_submit.
        return surveyId() == 0 ? R.layout.activity_base_recycler_view : R.layout.activity_visit_survey;
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.visit_title);
        service = ServiceFactory.create(VisitApi.class);
    }

    @Override
    public void initView() {
        // Survey mode needs only the question container and the submit button, so it returns
        // before the list set-up below.
        if (surveyId() != 0) {
            llQuestions = findViewById(R.id.ll_visit_questions);
            findViewById(R.id.btn_visit_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
            return;
        }
        // Turns off pull-to-refresh, so the list is loaded just once.
        findViewById(R.id.srl).setEnabled(false);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseRecyclerAdapter<QuestionnaireSurvey.SurveysBean>(R.layout.item_visit_survey, new ArrayList<QuestionnaireSurvey.SurveysBean>()) {
            @Override
            protected void convert(CommonViewHolder holder, QuestionnaireSurvey.SurveysBean item) {
                holder.setText(R.id.tv_visit_survey_title, item.getSurvey_title());
            }
        };
        // The empty view takes the place of the rows while the server returns no surveys.
        adapter.setEmptyView(createEmptyView());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(VisitActivity.this, VisitActivity.class);
                // Opens a new instance of this same activity in survey mode; the list screen stays
                // underneath it on the back stack.
                intent.putExtra(EXTRA_SURVEY_ID, adapter.getItem(position).getSurvey_id());
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        if (surveyId() != 0) {
            // Each successful response appends the survey's views, because showSurvey adds views
            // and never clears the container.
            service.getSurvey(surveyId()).enqueue(new HttpCallback<VisitSurvey>(this) {
                @Override
                public void onSuccess(VisitSurvey visitSurvey) {
                    showSurvey(visitSurvey.getSurvey());
                }
            });
            return;
        }
        // Uses ErrorHandlingCallback, so the list screen decides for itself which errors to show.
        service.getSurveys().enqueue(new ErrorHandlingCallback<QuestionnaireSurvey>(this) {
            @Override
            public void onSuccess(QuestionnaireSurvey result) {
                adapter.setNewData(result.getSurveys());
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 gets no toast; any other error shows its message.
                if (e.getResultCode() != 30041) ToastUtil.show(e.getMessage());
            }
        });
    }

    /** Shows each question with its options: radio buttons, check boxes or a text field by type. */
    void showSurvey(SurveyBean survey) {
        titleText.setText(survey.getSurvey_title());
        for (SurveyBean.QuestionsBean question : survey.getQuestions()) {
            TextView title = new TextView(this);
            title.setText(question.getQuest_title());
            llQuestions.addView(title);
            View answer;
            // Any type other than TYPE_TEXT becomes a choice group. Only TYPE_SINGLE gets a
            // RadioGroup, so TYPE_MULTIPLE and any unknown type get independent check boxes.
            if (question.getType() == SurveyBean.TYPE_TEXT) {
                answer = new EditText(this);
            } else {
                boolean single = question.getType() == SurveyBean.TYPE_SINGLE;
                // RadioGroup extends LinearLayout, so both kinds of group share this orientation
                // call and the ViewGroup handling in answers(). Inside a RadioGroup only one
                // RadioButton can be checked at a time.
                LinearLayout group = single ? new RadioGroup(this) : new LinearLayout(this);
                group.setOrientation(LinearLayout.VERTICAL);
                for (String option : question.getOptions()) {
                    CompoundButton button = single ? new RadioButton(this) : new CheckBox(this);
                    button.setText(option);
                    group.addView(button);
                }
                answer = group;
            }
            // The tag links the answer view to its question, and answers() reads it back to get
            // the type and quest_id.
            answer.setTag(question);
            llQuestions.addView(answer);
            // answerViews holds only the answer views, in question order; the title views are not
            // in it.
            answerViews.add(answer);
        }
    }

    /** Each question with its chosen options, or its written text, as the server takes them. */
    ArrayList<Upquestion> answers() {
        ArrayList<Upquestion> answers = new ArrayList<>();
        for (View view : answerViews) {
            SurveyBean.QuestionsBean question = (SurveyBean.QuestionsBean) view.getTag();
            ArrayList<Upoption> options = new ArrayList<>();
            // The EditText check must come first. The text is trimmed, so a blank answer sends an
            // empty option list instead of an empty string.
            if (view instanceof EditText) {
                String text = ((EditText) view).getText().toString().trim();
                if (!text.isEmpty()) options.add(new Upoption(text));
            } else {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Every child of a choice group is a CompoundButton, because showSurvey added
                    // nothing else, so this cast holds.
                    CompoundButton button = (CompoundButton) group.getChildAt(i);
                    if (button.isChecked()) options.add(new Upoption(button.getText().toString()));
                }
            }
            // Each question adds one Upquestion even when nothing was chosen, so the list has one
            // entry per question. For example, a single-choice question with 满意 checked gives its
            // type 1, its quest_id and one Upoption("满意").
            answers.add(new Upquestion(question.getType(), question.getQuest_id(), options));
        }
        return answers;
    }

    void submit() {
        // Sends the answers as a JSON string in the answers query parameter. Only a successful
        // reply closes the screen and returns to the list.
        service.submitSurvey(surveyId(), JsonUtils.toJson(answers())).enqueue(new HttpCallback<HttpResult>(this) {
            @Override
            public void onSuccess(HttpResult result) {
                ToastUtil.show(R.string.visit_submit_success);
                finish();
            }
        });
    }
}
