package com.renvitor.base.api.bean;

/**
 * The server's envelope around every Retrofit answer: code 0 means success, errorMsg tells why not,
 * pop is a message to show whatever the code, result holds the payload and total the row count of
 * a paged list. CustomCallback reads code, pop and errorMsg before handing the result on.
 */
public class BaseDTO<T> {

    private int code;
    private String errorMsg;
    private String pop;
    private int total;
    private boolean success;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPop() {
        return pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
