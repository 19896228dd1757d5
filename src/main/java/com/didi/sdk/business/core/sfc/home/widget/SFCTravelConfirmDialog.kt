/*
 * Shows a bottom-sheet dialog where the user picks one car type from a horizontal list and a seat
 * count from a four-column grid, then passes the choice to a listener. show() builds the dialog
 * from the incoming info and preselection, attaches the listener and hands the dialog to
 * DialogManager with the top activity's fragment manager. The view binding is inflated when the
 * dialog is constructed. onCreateView then registers the adapters and the click handler before it
 * fills the lists. Selection lives in the isSelected flags of carItems and seatItems: the item
 * binders rewrite those flags, and the confirm click reads them.
 */
package com.didi.sdk.business.core.sfc.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import binder.CarItemBinder
import binder.SeatItemBinder
import com.didi.sdk.business.api.ActivityStackApi
import com.didi.sdk.business.api.ToastApi
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo
import com.didi.sdk.business.view.DialogManager
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.ContextHelper
import com.didi.sdk.tools.utils.ktx.formatResString
import com.didi.sdk.tools.utils.ktx.resString
import databinding.SfcTravelConfirmDialogBinding
import decoration.GridSpaceItemDecoration
import decoration.SpaceItemDecoration
import dialog.BaseCustomBottomDialogFragment
import me.drakeet.multitype.MultiTypeAdapter
import model.ConfirmItemModel
import kotlin.math.min

/**
 * selectCarItem and selectSeatCount only choose which entries start selected. disableSeatCount is
 * clamped to the seat count and handed to the seat binder.
 */
class SFCTravelConfirmDialog(
    private val confirmInfo: ConfirmInfo? = null,
    private val selectCarItem: ConfirmInfo.CarItem? = null,
    private val selectSeatCount: Int? = null,
    private val disableSeatCount: Int? = null,
) : BaseCustomBottomDialogFragment() {

    interface ConfirmListener {
        /**
         * carItem is null when confirmInfo has no car list. display is the text built in
         * onConfirmClicked from the seat template and the optional car name.
         */
        fun onConfirm(carItem: ConfirmItemModel.CarModel?, seatItem: ConfirmItemModel.SeatModel, display: String)
    }

    companion object {

        @JvmOverloads
        fun show(
            confirmInfo: ConfirmInfo?,
            selectCarItem: ConfirmInfo.CarItem?,
            selectSeatCount: Int? = null,
            disableSeatCount: Int? = null,
            listener: ConfirmListener,
        ) {
            // If the top activity is not a FragmentActivity, the safe cast yields null and a null
            // fragment manager is passed on to DialogManager.
            val activity = ActivityStackApi.getInstance().topActivity as? FragmentActivity
            SFCTravelConfirmDialog(
                confirmInfo,
                selectCarItem,
                selectSeatCount,
                disableSeatCount
            ).apply {
                setConfirmListener(listener)
                DialogManager.getInstance()
                    .showDialog(activity?.supportFragmentManager, this, 0)

            }
        }
    }

    /**
     * Inflated once in init with the application context rather than an activity. Each
     * onCreateView returns this same root.
     */
    private val binding: SfcTravelConfirmDialogBinding

    init {
        binding = SfcTravelConfirmDialogBinding.inflate(
            LayoutInflater.from(
                ContextHelper.getAppContext()
            )
        )
    }

    private val carListAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val seatListAdapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * These lists are the backing data for the two adapters, and their isSelected flags are the
     * dialog's only selection state.
     */
    private val carItems: MutableList<ConfirmItemModel.CarModel> = ArrayList()
    private val seatItems: MutableList<ConfirmItemModel.SeatModel> = ArrayList()

    private var selectConfirmChangedListener: ConfirmListener? = null

    private fun initView() {
        setDialogConfig(
            BaseCustomBottomDialogFragment.DialogConfig.build {
                cancelable(true)
                cancelOnTouchOutside(false)
                width(ViewGroup.LayoutParams.MATCH_PARENT)
                height(ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        )
        binding.layoutTitle.ivClose.visibility = View.GONE
        binding.rvCarList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCarList.addItemDecoration(
            SpaceItemDecoration(0, dimenToPx(R.dimen._11_dp))
        )
        binding.rvCarList.adapter = carListAdapter
        // Marks only the tapped car type as selected by comparing carTypeId, which keeps the
        // selection single. The whole list is then redrawn.
        carListAdapter.register(ConfirmItemModel.CarModel::class.java, CarItemBinder { selectItem ->
            carItems.forEach {
                it.isSelected = it.carItem.carTypeId == selectItem.carItem.carTypeId
            }
            carListAdapter.notifyDataSetChanged()
        })
        binding.rvSeatList.layoutManager = GridLayoutManager(context, 4)
        binding.rvSeatList.addItemDecoration(
            GridSpaceItemDecoration(4, dimenToPx(R.dimen._11_dp), dimenToPx(R.dimen._11_dp))
        )
        binding.rvSeatList.adapter = seatListAdapter

        // For example, disableSeatCount 6 with 4 seats gives a limit of 4, and a null count gives
        // 0.
        val maxSeatCount = getMaxSeatCount()
        // A missing disable count is passed to the binder as 0
        val seatLimit = min(disableSeatCount ?: 0, maxSeatCount)

        // Works like the car binder: only the seat whose seatCount matches the tapped one stays
        // selected.
        seatListAdapter.register(
            ConfirmItemModel.SeatModel::class.java,
            SeatItemBinder(seatLimit) { selectItem ->
                seatItems.forEach {
                    it.isSelected = it.seatCount == selectItem.seatCount
                }
                seatListAdapter.notifyDataSetChanged()
            })
    }

    /**
     * Falls back to 4 when seatInfo or maxCount is missing or the value is below 1. For example, 0
     * becomes 4 and 6 stays 6.
     */
    fun getMaxSeatCount(): Int {
        var maxSeatCount = confirmInfo?.seatInfo?.maxCount ?: 4
        if (maxSeatCount < 1) {
            maxSeatCount = 4
        }
        return maxSeatCount
    }

    fun setConfirmListener(listener: ConfirmListener) {
        this.selectConfirmChangedListener = listener
    }

    private fun populateViews() {
        // 标题
        binding.layoutTitle.tvTitle.text =
            if (TextUtil.isEmpty(confirmInfo?.title)) {
                R.string.hh_sfc_travel_confirm_info_title.resString()
            } else {
                confirmInfo?.title
            }
        binding.tvSeatTitle.text =
            if (TextUtil.isEmpty(confirmInfo?.seatInfo?.title)) {
                R.string.hh_sfc_travel_confirm_info_seat_title.resString()
            } else {
                confirmInfo?.seatInfo?.title
            }

        // 底部确认按钮
        binding.layoutBottom.tvConfirm.text = R.string.hh_sfc_btn_confirm.resString()

        // 车型列表
        var hasSelect = false
        // A car is preselected when its carTypeId equals the passed one. If none matches, or no
        // car was passed, the first car is selected instead, so a non-empty list always starts
        // with a selection.
        confirmInfo?.carList?.forEach { item ->
            val isSelected = TextUtil.isEqual(
                item.carTypeId,
                selectCarItem?.carTypeId
            )
            if (isSelected) hasSelect = true
            carItems.add(ConfirmItemModel.CarModel(item, isSelected))
        }
        if (!hasSelect) carItems.firstOrNull()?.isSelected = true

        carListAdapter.setItems(carItems)
        carListAdapter.notifyDataSetChanged()
        binding.rvCarList.visibility = if (carItems.isEmpty()) View.GONE else View.VISIBLE

        // 坐席列表
        var maxSeatCount = getMaxSeatCount()

        // The default is the last seat. A passed count of at least 1 is capped at that seat. With
        // 4 seats, a count of 2 gives index 1 (2 seats), a count of 6 gives index 3, and null or 0
        // keeps index 3.
        var selectItemIndex = maxSeatCount - 1
        if (selectSeatCount != null && selectSeatCount >= 1) {
            selectItemIndex = min(selectItemIndex, selectSeatCount - 1)
        }

        for (i in 0 until maxSeatCount) {
            // Seat counts are 1-based, so seat i + 1 sits at index i.
            seatItems.add(ConfirmItemModel.SeatModel(i + 1, i == selectItemIndex))
        }
        seatListAdapter.setItems(seatItems)
        seatListAdapter.notifyDataSetChanged()
    }

    private fun setupConfirmClick() {
        binding.layoutBottom.tvConfirm.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    private fun onConfirmClicked(view: View) {
        val selectCarItem = carItems.firstOrNull { it.isSelected }
        // The car check only applies when cars exist. An empty car list lets confirmation go on
        // with a null car.
        if (carItems.isNotEmpty() && selectCarItem == null) {
            ToastApi.getInstance()
                .showToast(R.string.hh_sfc_travel_confirm_info_please_select_car_tip)
            return
        }
        val selectSeatItem =
            seatItems.firstOrNull { it.isSelected } ?: run {
                ToastApi.getInstance()
                    .showToast(R.string.hh_sfc_travel_confirm_info_please_select_seat_tip)
                return
            }

        // Starts from the formatted seat text. When the selected car has a non-empty name, the
        // name and "·" are inserted in front, giving for example "<car name>·<seat text>".
        val display = StringBuilder()
            .append(
                R.string.hh_sfc_travel_confirm_info_seat_template.formatResString(
                    selectSeatItem.seatCount
                )
            )
            .apply {
                if (!TextUtil.isEmpty(selectCarItem?.carItem?.carTypeName)) {
                    insert(0, "${selectCarItem?.carItem?.carTypeName}·")
                }
            }
            .toString()
        // The listener runs before dismiss. If no listener was set, the dialog just closes.
        selectConfirmChangedListener?.onConfirm(selectCarItem, selectSeatItem, display)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, restored process), the dialog has lost its data and
        // its listener, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order matters: initView registers the binders and layout managers before
        // populateViews sets items on the adapters.
        initView()

        setupConfirmClick()

        populateViews()

        return binding.root
    }


}
