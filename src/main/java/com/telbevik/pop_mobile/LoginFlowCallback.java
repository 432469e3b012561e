package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.ifc.view.IMCBaseView;

/**
 * The login Activity as its set-password pages use it.
 */
public interface LoginFlowCallback extends IMCBaseView {
}
