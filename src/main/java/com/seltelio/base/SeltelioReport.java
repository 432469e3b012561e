package com.seltelio.base;

import com.seltelio.model.SeltelioModel;

/**
 * One custom report of a page (w_url) built by Report: sent as a custom event (its ctm_* and
 * w_ext fields) or as a log line (w_ext as the log text) for an aid.
 */
public class SeltelioReport {

    private final Report report;

    private SeltelioReport(Report report) {
        this.report = report;
    }

    public void custom(String key) {
        send(key, "custom", null);
    }

    public void log(String key) {
        send(key, "log", report.w_ext);
    }

    private void send(String key, String type, String logStr) {
        Report r = report;
        SeltelioModel.getInstance().seltelioUpload(key, type, r.w_url, r.ctm_key, r.ctm_succ, r.ctm_avgv1, r.ctm_avgv2,
                r.ctm_avgv3, r.ctm_avgv4, r.ctm_avgv5, r.ctm_c1, r.ctm_c2, r.ctm_c3, r.ctm_c4, r.ctm_c5, r.w_ext, logStr,
                null, null, null, null, 0, 0, 0);
    }

    /** Numbers left at -1 are not sent. */
    public static class Report {
        String w_url;
        String ctm_key;
        int ctm_succ = -1;
        int ctm_avgv1 = -1;
        int ctm_avgv2 = -1;
        int ctm_avgv3 = -1;
        int ctm_avgv4 = -1;
        int ctm_avgv5 = -1;
        String ctm_c1;
        String ctm_c2;
        String ctm_c3;
        String ctm_c4;
        String ctm_c5;
        String w_ext;

        public Report setW_url(String w_url) {
            this.w_url = w_url;
            return this;
        }

        public Report setCtm_key(String ctm_key) {
            this.ctm_key = ctm_key;
            return this;
        }

        public Report setCtm_succ(int ctm_succ) {
            this.ctm_succ = ctm_succ;
            return this;
        }

        public Report setCtm_avgv1(int v) {
            ctm_avgv1 = v;
            return this;
        }

        public Report setCtm_avgv2(int v) {
            ctm_avgv2 = v;
            return this;
        }

        public Report setCtm_avgv3(int v) {
            ctm_avgv3 = v;
            return this;
        }

        public Report setCtm_avgv4(int v) {
            ctm_avgv4 = v;
            return this;
        }

        public Report setCtm_avgv5(int v) {
            ctm_avgv5 = v;
            return this;
        }

        public Report setCtm_c1(String c) {
            ctm_c1 = c;
            return this;
        }

        public Report setCtm_c2(String c) {
            ctm_c2 = c;
            return this;
        }

        public Report setCtm_c3(String c) {
            ctm_c3 = c;
            return this;
        }

        public Report setCtm_c4(String c) {
            ctm_c4 = c;
            return this;
        }

        public Report setCtm_c5(String c) {
            ctm_c5 = c;
            return this;
        }

        public Report setW_ext(String w_ext) {
            this.w_ext = w_ext;
            return this;
        }

        public SeltelioReport build() {
            return new SeltelioReport(this);
        }
    }
}
