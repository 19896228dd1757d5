/*
 * A bottom-anchored confirmation dialog run as a component: onCreate builds the dialog and fills
 * its texts from a nested Bundle, onResume shows it, and onDestroy dismisses it. Results go back
 * through the ComponentCallback: code 0 when the confirm button is pressed, and code 2 when the
 * dialog is dismissed without that press. The confirmed flag is the state shared between the click
 * listener and the dismiss listener, so that a confirmed dialog never also reports code 2.
 */
package p1;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import b2.BaseComponent;
import b2.ComponentCallback;
import b2.ComponentType;

import c2.Logger;

import com.didi.safety.god.frame.R;

import i00.ComponentMeta;

import java.util.List;

/**
 * 底部弹框
 */
@ComponentMeta(alias = BottomDialogComponent.NAME, value = ComponentType.class)
public class BottomDialogComponent extends BaseComponent {
    //1.定义Component的唯一名称
    public static final String NAME = "BOTTOM_DIALOG";

    //2.包含依赖视图
    public Dialog dialog;
    public TextView titleView, contentView;
    public Button confirmButton;

    //3.初始化中间状态变量
    public boolean confirmed;

    public Logger logger = Logger.getInstance();

    public BottomDialogComponent() {
    }

    @Override
    public void onCreate(final Context context, Bundle data, final ComponentCallback callback) {
        logger.info("BOTTOM_DIALOG component onCreate......");
        //1.获取传入的参数
        Bundle bundle = data.getBundle("key" + NAME);

        //2.创建依赖的UI界面View对象,并初始化
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.greatwall_bottom_dialog, null);

        confirmButton = (Button) view.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the callback so that a later dismissal, such as the one
                // in onDestroy, does not also send code 2.
                confirmed = true;
                callback.onResult(0, null);
            }
        });

        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);

        //4.将依赖视图添加到Dialog中
        dialog.setContentView(view);

        //5.弹框初始化设置
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        // ColorDrawable(0) is fully transparent, so only the inflated layout shows.
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = window.getAttributes();  //获取对话框当前的参数值

        //高度设置为屏幕的一半
        lp.height = window.getWindowManager().getDefaultDisplay().getHeight() / 2;
        // The height set above is half the display height (a 1920 px display gives 960) and the
        // width is the full display width. Both take effect only through setAttributes below.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth(); //宽度设置为屏幕

        window.setAttributes(lp);

        //设置点击外部区域不可消失
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Pressing outside cannot dismiss the dialog, so this path covers other
                // dismissals, such as back or onDestroy, and only when confirm was never pressed.
                if (!confirmed) {
                    callback.onResult(2, null);
                }
            }
        });

        //6.根据参数动态初始化依赖视图
        List<String> title=bundle.getStringArrayList("title");
        List<String> cont=bundle.getStringArrayList("cont");
        List<String> button=bundle.getStringArrayList("button");
        // Each list is optional and only its first element is used. A null or empty list keeps the
        // layout's default text.
        if(title!=null&&!title.isEmpty()){
            titleView.setText(title.get(0));
        }
        if(cont!=null&&!cont.isEmpty()){
            contentView.setText(cont.get(0));
        }
        if(button!=null&&!button.isEmpty()){
            confirmButton.setText(button.get(0));
        }

    }

    @Override
    public void onDestroy() {
        logger.info("BOTTOM_DIALOG component onDestroy......");
        // dialog is assigned only in onCreate, so onCreate must have run first.
        dialog.dismiss();
    }

    /**
     * Shows the dialog built in onCreate, which must have run before this.
     */
    @Override
    public void onResume() {
        //8.显示弹框
        dialog.show();
    }
}
