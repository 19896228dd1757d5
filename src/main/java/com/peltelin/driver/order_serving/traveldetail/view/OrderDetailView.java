/*
 * Binds one trip order's response data onto an inflated card: passenger name, avatar and tag,
 * from/stopover/to addresses, a grid of operation buttons, departure time, price and tag chips,
 * plus phone and IM contact buttons. Every constructor runs initViews, which fills the view fields
 * that all update methods read. setOrderInfo is the usual entry point and runs the section
 * updaters in turn. The presenter and travelId are read only later, when buttons are clicked.
 * Operations with a countdown open a popup whose timer lives in the shared guidePop and
 * countdownTimer fields, and both are cleaned up when the view is detached.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.BusinessConfig;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.CountdownTimer;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.util.DriverEventTracker;

import com.didi.sdk.foundation.tools.TypefaceHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import contact.ContactControlHelper;

import tag.TagItem;

public class OrderDetailView extends LinearLayout {
    public static final String TAG = "OrderDetailView";

    /**
     * Receives the phone, IM and operation button clicks, so set it before the user can tap
     * anything.
     */
    public TravelDetailContract.Presenter presenter;

    /**
     * Stored by setOrderInfo and sent with the phone and IM click tracking events.
     */
    public String travelId;

    public KfTextView passengerName;

    public KfTextView tagText;

    public KfTextView fromText;

    public KfTextView stopoverText;

    public NetImageView passengerHeader;

    public KfTextView toText;

    public LinearLayout optionsContainer;

    public ImageView phoneButton;

    public ImageView imButton;

    public ImUnReadMsgCountView imUnreadView;

    public View imLayout;

    public View addressLayout;

    public ImageView preOrderTimeIcon;
    public KfTextView preOrderTimeText;
    public LinearLayout priceContainer;
    public KfTextView priceText;

    public TagFlowLayout tagFlowLayout;

    /**
     * Declared but never assigned or read in the code shown here.
     */
    public CountdownTimer secondaryTimer;

    /**
     * The only timer that updates a countdown popup's text. startCountdown cancels the previous
     * one before replacing it.
     */
    public CountdownTimer countdownTimer = null;

    /**
     * Holds the most recently built countdown popup. Both the timer's onFinish and
     * onDetachedFromWindow dismiss whatever this points to.
     */
    public GuidePop guidePop = null;

    /**
     * Columns per operation row. updateOperations picks 1, 2 or 3 from the number of operations.
     */
    public static final int COLUMNS_PER_ROW_1 = 1;

    public static final int COLUMNS_PER_ROW_2 = 2;

    public static final int COLUMNS_PER_ROW_3 = 3;

    public static final int COLUMNS_PER_ROW_4 = 4;

    public static final int COLUMNS_PER_ROW_1_ALT = COLUMNS_PER_ROW_1;

    public static final int COLUMNS_PER_ROW_2_ALT = COLUMNS_PER_ROW_2;

    public OrderDetailView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A null orderInfo leaves the whole card unchanged. Otherwise each section updater runs with
     * its own null checks, so a missing sub-object only skips that section.
     */
    public void setOrderInfo(final NTripInfoResponse.OrderInfo orderInfo, String travelId) {
        if (orderInfo == null) {
            return;
        }
        this.travelId = travelId;

        updatePassenger(orderInfo);

        updateAddresses(orderInfo);

        updateOperations(orderInfo);

        updateDepartureTime(orderInfo);

        updatePrice(orderInfo);

        updateTags(orderInfo);
    }

    /**
     * A null or empty tag list hides the flow layout. Otherwise the tags are copied into a new
     * ArrayList and passed to setTags.
     */
    public final void updateTags(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.tagList == null || orderInfo.tagList.isEmpty()) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            ArrayList<TagItem> tagList = new ArrayList<>(orderInfo.tagList);
            tagFlowLayout.setTags(tagList);
        }
    }

    public final void updateDepartureTime(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }

        final NTripInfoResponse.OrderDetail detail = orderInfo.order_detail;

        // The icon and text are shown or hidden together, so the clock icon never appears without
        // a time.
        if (TextUtil.isEmpty(detail.orderDepartureTime)) {
            preOrderTimeIcon.setVisibility(View.GONE);
            preOrderTimeText.setVisibility(View.GONE);
        } else {
            preOrderTimeIcon.setVisibility(View.VISIBLE);
            preOrderTimeText.setVisibility(View.VISIBLE);
            preOrderTimeText.setText(detail.orderDepartureTime);
        }
    }

    /**
     * time is in seconds and is scaled to milliseconds, with a one-second tick.
     */
    public final void startCountdown(final TextView textView, int time) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new CountdownTimer(time * 1000L, 1000L) {
            @Override
            public void onStart(long l) {
                // Forwards to onTick so the start callback renders the same countdown text as
                // every tick.
                onTick(l);
            }

            @Override
            public void onTick(long l) {
                // The remaining milliseconds are shown rounded up to whole seconds plus one in
                // effect, e.g. l = 4500 gives 4 + 1 = 5.
                textView.setText(getResources().getString(R.string.hh_main_serial_no_responsibility_cancel_time, (int)(l/1000)+1));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the popup in the guidePop field is closed.
                guidePop.dismiss();
            }
        }.start();
    }

    public final void updatePassenger(final NTripInfoResponse.OrderInfo orderInfo) {
        // order_detail must be non-null here as well, because updateImButton, reached through
        // updateContactButtons, dereferences order_detail and passenger without its own check.
        if (orderInfo == null || orderInfo.order_detail == null || orderInfo.passenger == null) {
            return;
        }

        passengerName.setText(orderInfo.passenger.nickname);

        // 乘客头像信息
        if (!TextUtil.isEmpty(orderInfo.passenger.head_url)) {
            passengerHeader.setImageUrl(orderInfo.passenger.head_url);
            passengerHeader.setVisibility(View.VISIBLE);
        } else {
            passengerHeader.setVisibility(View.GONE);
        }

        // 当前乘客对于的标签
        if (!TextUtil.isEmpty(orderInfo.orderTagDesc)) {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(orderInfo.orderTagDesc);
        } else {
            tagText.setVisibility(View.GONE);
        }

        // 电话和 IM 联系乘客
        updateContactButtons(orderInfo);
    }

    public final void updateAddresses(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }

        // If both from and to are empty, the whole address block is hidden and the stopover row is
        // left untouched.
        if (TextUtil.isEmpty(orderInfo.order_detail.from)
                && TextUtil.isEmpty(orderInfo.order_detail.to)) {
            addressLayout.setVisibility(View.GONE);
        } else {
            // update from
            if (!TextUtil.isEmpty(orderInfo.order_detail.from)) {
                fromText.setText(orderInfo.order_detail.from);
            } else {
                fromText.setVisibility(View.GONE);
                fromIcon.setVisibility(View.GONE);
            }

            // update stopover
            if (!TextUtil.isEmpty(orderInfo.order_detail.stopoverPointText)) {
                stopoverText.setText(orderInfo.order_detail.stopoverPointText);
                stopoverText.setVisibility(View.VISIBLE);
            } else {
                stopoverText.setVisibility(View.GONE);
            }

            // update to
            if (!TextUtil.isEmpty(orderInfo.order_detail.to)) {
                toText.setText(orderInfo.order_detail.to);
            } else {
                toText.setVisibility(View.GONE);
                toIcon.setVisibility(View.GONE);
            }
        }
    }

    public final void updateOperations(NTripInfoResponse.OrderInfo orderInfo) {
        // Old operation rows are removed before the new ones are added, so calling this again for
        // the same view replaces the rows rather than appending below them.
        if (orderInfo == null || orderInfo.order_detail == null || orderInfo.operations == null) {
            return;
        }

        // Worked example: with 5 operations the default case gives 3 columns, so the loop builds a
        // row of 3 and then a row of 2.
        final int count = orderInfo.operations.size();
        int columnsPerRow;

        // 4 operations use 2 columns, giving a 2x2 grid instead of a 3+1 layout. Any count other
        // than 1, 2 or 4 uses 3 columns.
        switch (count) {
            case 1:
                columnsPerRow = COLUMNS_PER_ROW_1;
                break;
            case 2:
                columnsPerRow = COLUMNS_PER_ROW_2;
                break;
            case 4:
                columnsPerRow = COLUMNS_PER_ROW_2;
                break;
            default:
                columnsPerRow = COLUMNS_PER_ROW_3;
                break;
        }

        // This runs after the null check, so an empty operations list still clears the old rows
        // and adds none.
        optionsContainer.removeAllViews();
        int index = 0;
        while (index < count) {
            // addCount limits the last row to the operations that remain. For 5 operations at
            // index 3: min(5, 6) - 3 = 2.
            int addCount = Math.min(count, index + columnsPerRow) - index;
            addOperationRow(orderInfo, orderInfo.order_detail.oid, orderInfo.operations, index, addCount, columnsPerRow);
            index += columnsPerRow;
        }
    }

    public final void addOperationRow(NTripInfoResponse.OrderInfo itemData,
                                 String orderId,
                                 List<NTripInfoResponse.Operation> ops,
                                 int index,
                                 int opsCount,
                                 int colsPerRow) {
        // Zero width with weight 1 gives every cell, including invisible placeholders, an equal
        // share of the row. The same params object is reused for each cell.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // A full row draws dividers only between cells. A partial row also draws one after the
        // last cell, separating real buttons from the placeholder space.
        row.setShowDividers((opsCount == colsPerRow) ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_END | SHOW_DIVIDER_MIDDLE);
        row.setDividerDrawable(getResources().getDrawable(R.drawable.hh_main_divider_travel_detail_card_btn_divider));
        row.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.hh_main_travel_detail_options_divider_padding));

        // colIndex walks the shared operation list from index, while i counts cell positions
        // within this row.
        KfTextView views[] = new KfTextView[colsPerRow];
        int colIndex = index;

        for (int i = 0; i < colsPerRow; i++) {
            // Cells past opsCount become invisible placeholders. INVISIBLE still takes up space,
            // so buttons in a short row keep the same width as in full rows.
            if (i < opsCount) {
                final NTripInfoResponse.Operation op = ops.get(colIndex);

                views[i]  = (KfTextView)View.inflate(getContext(), R.layout.hh_main_travel_detail_common_textview, null);
                if (TextUtil.isEmpty(op.subTitle)) {
                    views[i].setText(op.title);
                } else {
                    // With a subtitle, the text becomes two lines, and only the subtitle part is
                    // scaled to 0.75 and recolored.
                    views[i].setText(TextUtil.buildScaledColorText(op.title + "\n" + op.subTitle, op.subTitle, getContext().getResources().getColor(R.color.color_7f00ff), 0.75f));
                }

                // Disabled operations are drawn grey and non-bold, but they still get the same
                // click listener below.
                if (op.disabled) {
                    views[i].setTextColor(getResources().getColor(R.color.color_666666));
                    views[i].setTypeface(Typeface.DEFAULT);
                } else {
                    views[i].setTextColor(getResources().getColor(R.color.color_000000));
                    views[i].setTypeface(Typeface.DEFAULT_BOLD);
                }
                views[i].setOnClickListener(new TravelDetailFragment.OperationClickListener(op, presenter, orderId));
                // Only operations with a positive countdownLeftTime get a popup. The call returns
                // at once for the rest.
                setupOperationCountdown(views[i], op);
                colIndex++;
            } else {
                views[i] = new KfTextView(getContext());
                views[i].setVisibility(View.INVISIBLE);
            }
            row.addView(views[i], params);
        }

        optionsContainer.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.hh_main_travel_detail_card_options_height)));
    }

    public final void updateContactButtons(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }

        // Serial orders are detected through the shared order cache by order id. For them, the
        // phone button is hidden.
        boolean isSerialOrder = OrderCache.getInstance().hasSerialOid(orderInfo.order_detail.oid);

        // 电话按钮联系乘客逻辑
        updatePhoneButton(orderInfo, isSerialOrder);
        // IM 按钮联系乘客逻辑
        updateImButton(orderInfo);
    }

    /**
     * These listeners are fields, so the last one built stays in place across calls.
     */
    public OnClickListener phoneClickListener;
    public OnClickListener imClickListener;
    /**
     * 电话按钮联系乘客
     * @param orderInfo
     * @param isSerialOrder
     */
    public final void updatePhoneButton(final NTripInfoResponse.OrderInfo orderInfo, boolean isSerialOrder) {
        // When the phone button is hidden, the IM layout's right margin is set to 18. LayoutParams
        // margins are raw pixels, not dp.
        if (orderInfo == null || isSerialOrder) {
            phoneButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imLayout.getLayoutParams();
            params.rightMargin = 18;
            imLayout.setLayoutParams(params);
        } else {
            // A new phone listener is built only when the phone control info allows calls.
            // Otherwise the field keeps whatever value it already had, and that value is what gets
            // passed to setupPhoneButton.
            if (ContactControlHelper.isPhoneEnabled(orderInfo.phoneControlInfo)) {
                phoneClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tracks the click, asks the presenter to call the passenger for this
                        // order id, and then logs it.
                        DriverEventTracker.trackCallPhoneClick("order_serving_more", orderInfo.order_detail.oid, travelId, orderInfo.order_detail.status);
                        presenter.callPassenger(orderInfo.order_detail.oid);
                        Logger2.getInstance().info("travel detail call phone,oid=" + orderInfo.order_detail.oid);
                    }
                };
            }
            ContactControlHelper.setupPhoneButton(phoneButton, phoneClickListener, orderInfo.phoneControlInfo, new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * IM 联系乘客按钮
     * @param orderInfo
     */
    public final void updateImButton(final NTripInfoResponse.OrderInfo orderInfo) {
        // The IM entry is hidden if IM is off app-wide or if either the session id or the
        // passenger id is 0.
        if (!BusinessConfig.getInstance().isImEnabled() || (orderInfo.order_detail.sid == 0) || (orderInfo.passenger.passenger_id == 0)) {
            imLayout.setVisibility(View.GONE);
        } else {
            imClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click handler re-checks order_detail because it runs later, after the
                    // order object may have changed.
                    if (orderInfo.order_detail != null) {
                        DriverEventTracker.trackImClick("order_serving_more", orderInfo.order_detail.oid, travelId, orderInfo.order_detail.status);
                        presenter.openIm(orderInfo);
                        Logger2.getInstance().info("travel detail call im,oid=" + orderInfo.order_detail.oid);
                    }
                }
            };

            // The unread-count view is bound to a session only when the control info enables IM.
            // The button itself is still configured by setupImButton either way.
            if (ContactControlHelper.isImEnabled(orderInfo.imControlInfo)) {
                imUnreadView.setSessionId(BusinessConfig.getInstance().getSessionId(orderInfo));
            }

            ContactControlHelper.setupImButton(imLayout, imUnreadView, imClickListener, orderInfo.imControlInfo, new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    public final void updatePrice(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.priceInfo == null) {
            return;
        }
        // An empty formatted price hides the whole price container.
        if (TextUtil.isEmpty(orderInfo.priceInfo.getFormattedPrice())) {
            priceContainer.setVisibility(View.GONE);
        } else {
            priceContainer.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            // The formatted price is drawn at size 26 in black and then given the app's number
            // typeface.
            priceText.setText(TextUtil.buildSizedText(orderInfo.priceInfo.getFormattedPrice(), 26, getResources().getColor(R.color.color_000000), true));
            priceText.setTypeface(TypefaceHelper.getNumberFont());
        }
    }

    public final void setupOperationCountdown(final KfTextView tv, final NTripInfoResponse.Operation op) {
        // A countdown of zero or less means no popup is shown.
        if (op.countdownLeftTime <= 0) {
            return;
        }

        // Waits for a layout pass so the anchor view has a position before the popup is shown. The
        // listener removes itself, so it runs only once per view.
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // This first text is formatted from the full countdownLeftTime. The countdown
                // started below then rewrites it every tick.
                String text = getResources().getString(R.string.hh_main_serial_no_responsibility_cancel_time, op.countdownLeftTime);
                guidePop = new GuidePop.Builder()
                        .setText(text)
                        .setBackgroundResource(R.drawable.hh_main_shape_order_detail_guide_pop_bg)
                        .setTextSize(ExtFunUtilKt.getDimenPixelSize(R.dimen._12sp))
                        .setMaxWidth(ExtFunUtilKt.getDimenPixelSize(R.dimen._240_dp))
                        .setMinHeight(ExtFunUtilKt.getDimenPixelSize(R.dimen._19_dp))
                        .setPaddingLeft(ExtFunUtilKt.getDimenPixelSize(R.dimen._8_dp))
                        .setPaddingTop(ExtFunUtilKt.getDimenPixelSize(R.dimen._6_dp))
                        .setPaddingRight(ExtFunUtilKt.getDimenPixelSize(R.dimen._8_dp))
                        .setPaddingBottom(ExtFunUtilKt.getDimenPixelSize(R.dimen._6_dp))
                        .setOutsideTouchable(false)
                        .setFocusable(false)
                        .setArrowResource(R.drawable.hh_main_icon_trip_info_detail_guide_pop_arrow)
                        .setGravity(Gravity.START | Gravity.BOTTOM)
                        .setContentCallback(new GuidePop.ContentCallback() {
                            @Override
                            public void onContentCreated(@NotNull TextView textView) {
                                // The countdown starts only once the popup's TextView exists, so
                                // the timer always has a real view to write into.
                                startCountdown(textView, op.countdownLeftTime);
                            }
                        })
                        .setArrowMargin(ExtFunUtilKt.getDimenPixelSize(R.dimen._4_dp))
                        .build(getContext());
                // The popup is anchored to the operation button with fixed pixel offsets taken
                // from dimension resources.
                guidePop.show(tv, ExtFunUtilKt.getDimenPixelSize(R.dimen._15_dp), ExtFunUtilKt.getDimenPixelSize(R.dimen._8_dp));
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // The timer is cancelled and cleared so it stops writing into a detached popup, and so a
        // later startCountdown doesn't cancel it a second time.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (guidePop != null) {
            guidePop.dismiss();
        }
        super.onDetachedFromWindow();
    }

    public final void initViews(Context context) {
        // The layout is inflated with this view as its root, so the lookups below search inside
        // it. This must run before any update method, because they all dereference these fields.
        View.inflate(context, R.layout.hh_main_travel_detail_order_info_layout, this);

        passengerName = (KfTextView) findViewById(R.id.travel_detail_order_passenger);
        passengerHeader = (NetImageView) findViewById(R.id.travel_detail_order_passenger_header_iv);
        tagText = (KfTextView) findViewById(R.id.travel_detail_order_tag_tv);
        fromIcon = findViewById(R.id.travel_detail_order_info_address_from_icon);
        fromText = (KfTextView)findViewById(R.id.travel_detail_order_info_address_from_txt);
        stopoverText = (KfTextView)findViewById(R.id.travel_detail_order_info_address_stopover_txt);
        toIcon = findViewById(R.id.travel_detail_order_info_address_to_icon);
        toText = (KfTextView)findViewById(R.id.travel_detail_order_info_address_to_txt);
        optionsContainer = (LinearLayout)findViewById(R.id.travel_detail_order_info_options);
        phoneButton = (ImageView)findViewById(R.id.travel_detail_order_info_phone_btn);
        imButton = (ImageView)findViewById(R.id.travel_detail_order_info_im_layout_btn);
        imUnreadView = (ImUnReadMsgCountView)findViewById(R.id.travel_detail_order_info_im_layout_new_messsage);
        imLayout = findViewById(R.id.travel_detail_order_info_im_layout);
        addressLayout = findViewById(R.id.travel_detail_order_info_address_layout);
        preOrderTimeIcon = (ImageView)findViewById(R.id.travel_detail_pre_order_time_icon);
        preOrderTimeText = (KfTextView)findViewById(R.id.travel_detail_pre_order_time_tv);
        priceContainer = (LinearLayout)findViewById(R.id.travel_detail_order_price_container);
        priceText = (KfTextView)findViewById(R.id.travel_detail_order_price_tv);
        tagFlowLayout = findViewById(R.id.travel_detail_tfl_tag_flow_layout);
    }

    /**
     * Assigned in initViews and hidden by updateAddresses when the from address is empty.
     */
    public View fromIcon;

    /**
     * Assigned in initViews and hidden by updateAddresses when the to address is empty.
     */
    public View toIcon;
}
