package com.dradato.playlet.network.bean;

/**
 * Envelope of the app server's answers: {"code":200,"message":"...","data":...}. Code 200 means
 * success. Answers that carry their content under "list" instead of "data" (paint types, 1194)
 * are read through {@link #getList()}.
 */
public class BaseNetBean<T> {
    private int code;
    private String message;
    private T data;
    private T list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }
}
