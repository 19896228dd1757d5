/*
 * Mutable holder; operateType stays 0, none of the listed values, until it is set.
 */
package orderreq

/** What the driver did that asks for the order list (operate_type: 1 pull, 2 other, 3 sort). */
class OperateParam {
    var operateType: Int = 0
}
