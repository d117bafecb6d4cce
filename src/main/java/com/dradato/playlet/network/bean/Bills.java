/*
 * Holds a parsed bill answer from the app server. Bill-history answers fill history and
 * consumption-record answers fill data.list, and whichever field the answer lacks stays null. Both
 * lists hold HistoryBean items. The class has no setters, so callers can only read what the parsed
 * answer provided.
 */
package com.dradato.playlet.network.bean;

import java.util.List;

/**
 * Bills (API 1030: history) and consumption records (API 1182: data.list). A HistoryBean is one
 * bill with its invoice details; type "12".."14" bills can be invoiced, state "0" = can apply,
 * "1" = under review, "2" = rejected (state_msg), "3" = issued.
 */
public class Bills {
    private List<HistoryBean> history;
    private DataBean data;

    public List<HistoryBean> getHistory() {
        return history;
    }

    /**
     * The consumption list sits one level deeper, so check getData() for null before calling
     * getList().
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HistoryBean> list;

        public List<HistoryBean> getList() {
            return list;
        }
    }

    /**
     * Every value is kept as text, including fee, type and state, so callers compare strings such
     * as "1" or "12" rather than numbers, and a missing key leaves the field null.
     */
    public static class HistoryBean {
        private String bill_id;
        private String title;
        private String time;
        private String type;
        private String state;
        private String state_msg;
        private String tradeno;
        private String fee;
        private String header_type;
        private String header_title;
        private String tax_id;
        private String email;
        private String phone;
        private String enterprise_phone;
        private String enterprise_address;
        private String open_bank;
        private String bank_account;
        private String id_card;

        public String getBill_id() {
            return bill_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getState_msg() {
            return state_msg;
        }

        public String getTradeno() {
            return tradeno;
        }

        public String getFee() {
            return fee;
        }

        public String getHeader_type() {
            return header_type;
        }

        public String getHeader_title() {
            return header_title;
        }

        public String getTax_id() {
            return tax_id;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getEnterprise_phone() {
            return enterprise_phone;
        }

        public String getEnterprise_address() {
            return enterprise_address;
        }

        public String getOpen_bank() {
            return open_bank;
        }

        public String getBank_account() {
            return bank_account;
        }

        public String getId_card() {
            return id_card;
        }
    }
}
