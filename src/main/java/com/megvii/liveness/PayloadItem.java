package com.megvii.liveness;

/** One item of a payload answer. */
public class PayloadItem {
}
