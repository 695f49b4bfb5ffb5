package com.soltebex.dtrmyy_hospital.notice.model;

/**
 * A notice of the general list: the same thing as an affair notice, so AffairNoticeDetailActivity
 * shows and confirms it too.
 */
public class NoticeBean extends AffairNoticeBean {
}
