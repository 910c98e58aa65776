/*
 * Dialog button listener: each click passes the stored activity, the dialog and the which value
 * unchanged to the static DeltaCommonWebViewActivity.dispatchAlertConfirmed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivity;

/**
 * 系统对话框的按钮点击事件监听。
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    private final DeltaCommonWebViewActivity activity;

    public DialogClickListener(DeltaCommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeltaCommonWebViewActivity.dispatchAlertConfirmed(this.activity, dialog, which);
    }
}
