/*
 * Wraps a failed response bean so that a caller can show that response's result message to the
 * user as a long toast.
 */
package com.jalbevik.gsee;

import com.jalbevik.gsee.model.response.BaseBean;
import com.jalbevik.gsee.utils.UIUtil;

public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    private BaseBean mBaseBean;

    public ApiException(BaseBean basebean){
        this.mBaseBean = basebean;
    }

    public void showErrorToast(){
        UIUtil.showLongToast(mBaseBean.getResultMessage());
    }

}
