/*
 * Holder class grouping four nested callbacks: one with no arguments, one taking an integer
 * priority list, one taking a phone string, and one taking an auth response.
 */
package com.telbevik.loginlibrary.ifc;

import com.telbevik.loginlibrary.bean.AuthResultBean;
import com.telbevik.loginlibrary.network.BaseResponse;

import java.util.List;

public class InterfaceImpl {
    public interface CallBackListener {
        void getCallBackListener();
    }
    public interface CallBackPriorityListener {
        void getCallBackPriorityListener(List<Integer> priority);
    }

    public interface ComeBackHkSource {
        void getComeBackHkSource(String phone);
    }

    public interface CallBackStatus {
        void callBackStatus(BaseResponse<AuthResultBean> response);
    }
}
