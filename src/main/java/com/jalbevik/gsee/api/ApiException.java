/*
 * Wraps a server response whose result code signals failure, so a caller can show its result
 * message as a long toast. Each constructor fills one of the two response fields, and each toast
 * method reads one of them.
 */
package com.jalbevik.gsee.api;

import com.jalbevik.gsee.model.response.BaseModel;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.utils.Utils;

public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;
    private BaseResponseModel mBaseResponseModel;
    private BaseModel mBaseModel;

    public ApiException(BaseResponseModel bean) {
        mBaseResponseModel = bean;
    }

    public ApiException(BaseModel bean) {
        mBaseModel = bean;
    }

    public void showErrorToast() {
        Utils.showLongToast(mBaseResponseModel.getResultMessage());
    }

    public void showErrorToast1() {
        Utils.showLongToast(mBaseModel.getResultMessage());
    }
}
