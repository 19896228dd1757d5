/*
 * Shows one evaluation row: an image slot (contentImage) and a text label (contentText), taken
 * from a layout inflated straight into this LinearLayout. Callers pick the image either by a
 * status/stage pair (updateAnswerIcon) or by a URL with a state-based drawable (setEvaluateIcon).
 * Calls to setOid must come before updateAnswerIcon, because the click log it writes reads the oid
 * field.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.ServingOmegaUtil;

public class EvaluateContentView extends LinearLayout {
    public View contentView;
    public NetImageView contentImage;
    public KfTextView contentText;
    public String oid;

    public EvaluateContentView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluateContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluateContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Of the sixteen combinations of status 0 or 1 with stage 1 or 3, only four map to a drawable.
     * For example, status 1 with stage 3 selects hh_main_kf_bwh_consistent. Only status 1 also
     * writes a ServingOmegaUtil click log, using the current oid.
     */
    public void updateAnswerIcon(int answerStatus, int answerStage, String noteID, String qID) {
        int targetResourceId = -1;
        if (answerStatus == 1 && answerStage == 1) {
            targetResourceId = R.drawable.hh_main_kf_bwh_inconsistent_select;
            ServingOmegaUtil.logFinishMaskAnswerClick(oid, answerStage, noteID, qID, answerStage);
        } else if (answerStatus == 1 && answerStage == 3) {
            targetResourceId = R.drawable.hh_main_kf_bwh_consistent;
            ServingOmegaUtil.logFinishMaskAnswerClick(oid, answerStage, noteID, qID, answerStage);
        } else if (answerStatus == 0 && answerStage == 1) {
            targetResourceId = R.drawable.hh_main_kf_bwh_inconsistent;
        } else if (answerStatus == 0 && answerStage == 3) {
            targetResourceId = R.drawable.hh_main_kf_bwh_unselect;
        }
        // -1 marks a combination with no mapping, such as status 2 or stage 2, and leaves the
        // current image untouched.
        if (targetResourceId != -1) {
            contentImage.setImageDrawable(getResources().getDrawable(targetResourceId));
        }
    }

    /**
     * A state of 3 or 1 picks a bundled drawable; any other state passes 0 to loadImage together
     * with the URL.
     */
    public void setEvaluateIcon(int stateEvaluate, String imgUrl) {
        int targetResourceId = 0;
        if (stateEvaluate == 3) {
            targetResourceId = R.drawable.hh_main_ic_evaluate_high;
        } else if (stateEvaluate == 1) {
            targetResourceId = R.drawable.hh_main_ic_evaluate_low;
        }
        contentImage.loadImage(imgUrl, targetResourceId);
    }

    public void setContentText(String contentText) {
        this.contentText.setText(contentText);
    }

    /**
     * Inflating with this as the root attaches the layout's children here, so the lookups below
     * find them through contentView. Each constructor calls this method.
     */
    public final void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_evaluate_content, this);
        contentImage = contentView.findViewById(R.id.iv_content_evaluate);
        contentText = contentView.findViewById(R.id.tv_content_evaluate);
    }

    public void setContentTextColor(@ColorRes int color) {
        contentText.setTextColor(ExtFunUtilKt.getColor(color));
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
