/*
 * Defines a view and presenter pair for a signing flow. The View exposes its Context and
 * FragmentActivity, reports sign status and restrictions, and shows text through several message,
 * error, dialog, notice and hint methods. The Presenter takes sign and auto-pay info, checks and
 * confirms sign status, receives a SignParam and closes the page by type.
 */
package sign;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.sign.SignParam;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;

public interface SignContract {

    interface View {

        Context getContext();

        FragmentActivity getActivity();

        void onSignStatus(SignStatus status);

        void onRestricted();

        void showMessage(String message);

        void showError(String message);

        void showDialog(String message, boolean flag);

        void showNotice(String message);

        void showHint(String message);
    }

    interface Presenter {
        void handleSignInfo(SignInfo signInfo, int i);

        void handleAutoPayInfo(AutoPayInfo autoPayInfo, boolean enabled);

        void checkSignStatus(int i);

        void onSignPassed(int i);

        void setSignParam(SignParam signParam);

        void closeSignPage(int type);
    }
}
