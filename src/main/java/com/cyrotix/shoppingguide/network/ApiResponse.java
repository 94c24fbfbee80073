/*
 * Generic envelope Gson fills for every API answer: status, msg and a data payload typed by T;
 * ApiCall treats any nonzero status as an error.
 */
package com.cyrotix.shoppingguide.network;

/** The API's answer: {"status":0,"msg":"ok","data":...}; status 1 = not found / error, with msg. */
public class ApiResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
