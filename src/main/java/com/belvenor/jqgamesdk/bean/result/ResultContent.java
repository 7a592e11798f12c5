/*
 * The envelope for every server answer, with T as the body type, e.g. ResultLoginBody for a login.
 */
package com.belvenor.jqgamesdk.bean.result;

/** A server answer: a head with the response code and message, and a body. */
public class ResultContent<T> {
    private Head head;
    private T body;

    public ResultContent(Head head, T body) {
        this.head = head;
        this.body = body;
    }

    public Head getHead() {
        return head;
    }

    public T getBody() {
        return body;
    }

    /**
     * OwnChannel's Answer reads responseCode from here without a null check, so every answer that
     * reaches it needs a head.
     */
    public static class Head {
        private String responseCode;
        private String responseMsg;

        public Head(String responseCode, String responseMsg) {
            this.responseCode = responseCode;
            this.responseMsg = responseMsg;
        }

        public String getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }
    }
}
