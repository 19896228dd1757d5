package com.peltelin.driver.order_serving.orderbill;

import androidx.fragment.app.Fragment;

/** The base of the serving screen's bill page (the fare of the finished trip). */
public class BaseOrderBillFragment extends Fragment {
}
