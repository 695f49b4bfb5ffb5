package com.soltebex.dtrmyy_hospital.affiche.adapter;

import com.soltebex.dtrmyy_hospital.model.News;
import com.soltebex.dtrmyy_hospital.news.adapter.PublicNewsAdapter;

import java.util.List;

/**
 * The rows of the internal notices: title, time and read count, as the public news rows show them.
 */
public class AfficheAdapter extends PublicNewsAdapter {
    public AfficheAdapter(List<News> data) {
        super(data);
    }
}
