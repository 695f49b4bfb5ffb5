/*
 * Carries one reply as an HttpResult with a list of ContactsBean rows. Each row holds a user name,
 * its pinyin fields, a mobile number and a department id and name, readable only through getters.
 * The rows are Serializable, so a row can be put whole into an Intent or Bundle.
 */
package com.soltebex.dtrmyy_hospital.contacts.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

/**
 * The staff of a department, or the matches of a search.
 */
public class Contacts extends HttpResult {

    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public static class ContactsBean implements Serializable {
        private String username;
        private String name_pinyin;
        private String name_pinyin_headchar;
        private String mobile_phone;
        private String dept;
        private String dept_name;

        public String getUsername() {
            return username;
        }

        public String getName_pinyin() {
            return name_pinyin;
        }

        public String getName_pinyin_headchar() {
            return name_pinyin_headchar;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getDept() {
            return dept;
        }

        public String getDept_name() {
            return dept_name;
        }
    }
}
