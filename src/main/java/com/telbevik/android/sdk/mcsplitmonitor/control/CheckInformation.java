/*
 * Collects several device checks into a SplitMonitorBean on a background executor and reports a
 * verdict to a listener. startCheckInformation stores the context and listener, then hands this
 * Runnable to TPMUtils.EXECUTOR. run builds the bean and derives the verdict from only the two
 * file-path flags and the UID flag; root and simulator results go into the bean but never change
 * the boolean. The checks record findings in DivideOneSelfConfig's shared state, which run later
 * reads back as exception text. isSplitMonitor runs the same three checks synchronously without
 * building a bean.
 */
package com.telbevik.android.sdk.mcsplitmonitor.control;

import android.content.Context;

import com.telbevik.android.sdk.mcsplitmonitor.config.DivideOneSelfConfig;
import com.telbevik.android.sdk.mcsplitmonitor.config.DivideOneSelfException;
import com.telbevik.android.sdk.mcsplitmonitor.config.SplitMonitorBean;
import com.telbevik.android.sdk.mcsplitmonitor.listener.SplitMonitorListener;
import com.telbevik.android.sdk.mcsplitmonitor.utils.TPMUtils;

import java.util.List;

/**
 * @ClassName CheckInformation
 * @PackageName com.telbevik.android.sdk.mcsplitmonitor.control
 */
public class CheckInformation implements Runnable {
    private SplitMonitorListener mListener;
    private Context mContext;


    /**
     * Each helper is constructed fresh per call, and the path and UID checks append to
     * DivideOneSelfConfig's shared messages as a side effect.
     */
    private SplitMonitorBean checkSplitMonitorInformation(){
        SplitMonitorBean splitMonitorBean=new SplitMonitorBean();
        splitMonitorBean.setAbnormalAppDividePath(new CheckPhoneFilePath().isVirtualApp(mContext));
        splitMonitorBean.setAbnormalAppFilePath(new CheckPhoneFilePath().checkVirtualApp(mContext));
        splitMonitorBean.setAndroidUID(new CheckPhoneUID().checkByHasSameUid());
        splitMonitorBean.setRoot(CheckPhoneRoot.getInstance().isRoot());
        splitMonitorBean.setSimulator(EmulatorCheckUtil.getInstance().checkCurrentPhone(mContext));
        return splitMonitorBean;
    }

    /**
     * All three checks are assigned before the OR, so every check and its side effects run even
     * when the first one already reports true.
     */
    public static boolean isSplitMonitor(Context context){
        boolean gamePhoneFilePath = new CheckPhoneFilePath().isVirtualApp(context);
        boolean gamePhoneFilePath2 = new CheckPhoneFilePath().checkVirtualApp(context);
        boolean gamePhoneUID = new CheckPhoneUID().checkByHasSameUid();
        return gamePhoneFilePath || gamePhoneFilePath2 || gamePhoneUID ;
    }


    @Override
    public void run() {
        SplitMonitorBean splitMonitorBean=checkSplitMonitorInformation();
        // The first argument is true when the phone is normal; for example, a bean with only the
        // root flag set still passes true. The exception is built after the checks, so it carries
        // the messages they recorded.
        mListener.checkResultCallback(!this.isAbnormalPhone(splitMonitorBean),
                splitMonitorBean,
                new DivideOneSelfException(this.getException()));
    }
    /**
     * Both fields must be assigned before execute, because run reads them on the executor thread;
     * reusing one instance overwrites the previous listener.
     */
    public void startCheckInformation(Context mContext, SplitMonitorListener mListener){
        this.mListener=mListener;
        this.mContext=mContext;
        TPMUtils.EXECUTOR.execute(this);
    }

    private String getException(){
        return DivideOneSelfConfig.getException();
    }

    /**
     * Root and simulator flags are deliberately not part of this test.
     */
    private boolean isAbnormalPhone(SplitMonitorBean splitMonitorBean){
        return splitMonitorBean.isAbnormalAppDividePath() ||
                splitMonitorBean.isAbnormalAppFilePath()||
                splitMonitorBean.isAndroidUID();
    }

    /**
     * Returns the shared static list itself, so callers see entries that checks add later.
     */
    public List<String> getDivideMsgArray(){
        return DivideOneSelfConfig.divideMsgArray;
    }

}
