/*
 * Shows a single-column picker dialog for choosing an order sort type. The init block builds the
 * header and footer, routes both buttons to onClick and styles the window. setData supplies the
 * list through an ItemFilter, and onItemsConfirmed passes the chosen item and its index to
 * SelectedListener. An index requested before the dialog is visible is held in mTempSelectIndex
 * and applied once the view exists. Cancel restores the index that was in effect when the view was
 * created.
 */
package hk

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import av.BasePickerDialog
import av.ItemFilter
import av.WindowConfig
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.foundation.tools.getStringRes
import com.didi.sdk.foundation.tools.inflateView
import com.didi.sdk.tools.widgets.KfTextView
import sm.ViewBackgroundUtil

class OrderSortTypeDialog(private var selectedListener: SelectedListener? = null) :
    BasePickerDialog<OrderSelectorSortType>(), View.OnClickListener {

    /**
     * Index in effect when the view was created; cancel copies it back into mTempSelectIndex, so
     * the next showing starts from it again.
     */
    private var mInitSelectIndex: Int? = null
    /**
     * Pending index saved by setSelection while the dialog is hidden; onViewCreated applies it and
     * then clears it.
     */
    private var mTempSelectIndex: Int? = null

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            data: List<OrderSelectorSortType>,
            selectedListener: SelectedListener
        ): OrderSortTypeDialog {
            return OrderSortTypeDialog(selectedListener).apply {
                setData(data)
                show(fragmentManager, "orderRankDialog")
            }
        }
    }

    private val mCancelBtn: KfTextView
    private val mConfirmBtn: KfTextView

    init {
        val topView = R.layout.hh_orderselector_layout_order_sort_type_dialog_header.inflateView<View>()
        topView.findViewById<KfTextView>(R.id.titleView).apply {
            text = R.string.hh_orderselector_pls_select_order_rank_type.getStringRes()
        }
        setTopView(topView)

        val bottomView = R.layout.hh_orderselector_layout_reserve_picker_dialog_bottom.inflateView<View>()
        mCancelBtn = bottomView.findViewById(R.id.cancelBtn)
        mCancelBtn.setOnClickListener(this)
        ViewBackgroundUtil.applyBackground(mCancelBtn, R.drawable.hh_shape_bg_btn_normal, false, 3)
        mConfirmBtn = bottomView.findViewById(R.id.confirmBtn)
        bottomView.findViewById<KfTextView>(R.id.confirmBtn).apply {
            setText(resources?.getString(R.string.confirm))
            setOnClickListener(this@OrderSortTypeDialog)
        }
        ViewBackgroundUtil.applyBackground(mConfirmBtn, R.drawable.hh_shape_bg_btn_highlight, false, 3)
        setBottomView(bottomView)

        isCancelable = true

        // 自定义弹窗样式
        val config = WindowConfig().apply {
            backgroundResource = R.drawable.hh_bg_intercept_dialog
            paddingTop = 0
            paddingBottom = R.dimen._17_5_dp.getDimenPixelSize()
        }
        windowConfig = config
    }

    override fun buildViews() {
        (rootView.findViewById<View>(R.id.time_picker) as? ViewGroup)?.let {
            it.layoutParams = it.layoutParams.apply {
                height = R.dimen._167_5_dp.getDimenPixelSize()
            }
        }
        super.buildViews()
    }

    interface SelectedListener {
        fun onSortTypeSelected(item: OrderSelectorSortType, index: Int): Any
    }

    override fun onItemsConfirmed(columnData: List<OrderSelectorSortType>?, columnIndex: IntArray?) {
        // Reads only the first column, and the !! operators require both arguments to be non-null
        // and non-empty.
        selectedListener?.onSortTypeSelected(columnData!![0], columnIndex!![0])
    }

    override fun dismiss() {
        // Dismisses only while attached and not hidden, and runCatching discards any exception
        // thrown by the base dismiss.
        if (this.isAdded && !this.isHidden) {
            runCatching { super.dismiss() }
        }
    }

    fun setData(data: List<OrderSelectorSortType>) {
        // The filter ignores its input and always returns the list passed to setData.
        val filter = ItemFilter<OrderSelectorSortType> {
            return@ItemFilter data
        }
        applyFilters(filter)
    }

    fun setSelectedListener(selectedListener: SelectedListener? = null) {
        this.selectedListener = selectedListener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirmBtn -> {
                // The dialog is dismissed before onConfirm runs.
                dismiss()
                onConfirm()
            }

            R.id.cancelBtn -> {
                mTempSelectIndex = mInitSelectIndex
                dismiss()
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside touches do not close the dialog, while isCancelable still lets the back key
        // cancel it.
        dialog?.setCanceledOnTouchOutside(false)
        // A pending index becomes the new baseline and is applied later through post; otherwise
        // the picker's current first selected index becomes the baseline.
        mTempSelectIndex?.let {
            mInitSelectIndex = it
            view.post {
                setSelection(it)
                mTempSelectIndex = null
            }
        } ?: kotlin.run {
            mInitSelectIndex = selectedIndices[0]
        }
    }

    fun setSelection(index: Int) {
        // Example: calling setSelection(2) before show stores 2, and onViewCreated then makes 2
        // the baseline and scrolls to it.
        if (!isVisible || isRemoving) {
            mTempSelectIndex = index
        } else {
            // Every wheel receives the same index.
            pickerViews?.forEach { wheelView ->
                wheelView.setSelectedIndex(index)
            }
        }
    }

}
