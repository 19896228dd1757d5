// Stand-in for the instalment (month-pay) SDK's callbacks (com.xiaojukeji.finance.hebe, outside finance SDK).
package com.xiaojukeji.finance.hebe;

public interface IHebeCallBack {
    interface PayCallBack {
        void onSuccess();

        void onFail(String... msg);

        void onCancel();
    }
}
