/*
 * A plain mutable holder with public fields and no logic. It carries card data, the token, the
 * business code and line, and flags for low-quality pictures, permission requests and
 * screen-recording shielding.
 */
package guide;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import java.util.List;

public class GuideParam {

    public int bizCode;

    public GuideResponseResult.Card card;

    public String token;

    public String oneId;

    public int from;

    public List<String> cardArray;

    public boolean userGuide;

    public BIZ_TYPE businessType;  // 对应各个业务线

    public boolean lowQualityPicSwitch; // 低质量图片开关

    public boolean requestPermission; // 是否需要申请权限

    public boolean shieldingRecordScreen; // 屏蔽录屏

    public int cardIndex;
}
