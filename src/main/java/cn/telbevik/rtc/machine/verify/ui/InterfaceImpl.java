/*
 * Groups three unrelated callback interfaces as nested types, so callers refer to them through
 * InterfaceImpl.
 */
package cn.telbevik.rtc.machine.verify.ui;

import java.util.List;

/**
 * 描述：接口类
 */

public class InterfaceImpl {
    public interface CallBackListener{//回调
        void getCallBackListener();
    }
    public interface CallBackPriorityListener{//回调一个list，根据list做对应的事情
        void getCallBackPriorityListener(List<Integer> mlist);
    }
    public interface ComeBackHkSource{
          void getComeBackHkSource(String str);
    }


}
