/*
 * Holds one electronic-eye record on a route: a map point with type, speed and grouping fields,
 * plus risk-area attributes. Equality and hashing use the same six fields (bubbleType, groupId,
 * eyeType, speed, mapPoint and isHighRisk), so records that differ only in index, distance,
 * weight, description, update flag or the other risk fields count as the same entry in hash-based
 * collections.
 */
package v2;

import com.didi.map.outer.model.LatLng;

public class ElectronicEyeInfo {

	public int index;
	public int distance;
	public int eyeType;
	public int speed;
	public LatLng mapPoint;
	public int weight;
	public int groupId;
	public int bubbleType;
	public String describe = "";
	public boolean isUpdate = false;
	
	//是否为风险区域
	public boolean isHighRisk = false;
	//是否为限速区间
	public boolean isSpeedSection = false;
	//风险类型
	public int riskType = 0;
	//风险等级
	public int riskLevel = 0;
	//风险区域名称
	public String riskTypeName = "";

	@Override
	public boolean equals(Object o) {
		// A record whose distance or index has changed still equals its earlier copy, because only
		// the six identity fields are compared here.
		if (o instanceof ElectronicEyeInfo) {
			ElectronicEyeInfo info = (ElectronicEyeInfo) o;
			if (bubbleType == info.bubbleType &&
					groupId == info.groupId &&
					eyeType == info.eyeType &&
					speed == info.speed &&
					mapPoint.equals(info.mapPoint)&&
					isHighRisk == info.isHighRisk){ //风险区域属性也参与比较
				return true;
			} 
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds the same six fields as equals with the usual multiply-by-31 scheme, so equal
		// records get equal hashes; a null mapPoint adds 0.
		int result = bubbleType;
		result = 31 * result + groupId;
		result = 31 * result + eyeType;
		result = 31 * result + speed;
		result = 31 * result + (mapPoint != null ? mapPoint.hashCode() : 0);
		result = 31 * result + (isHighRisk ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "NavElectronicEye{" +
				"index=" + index +
				", distance=" + distance +
				", eyeType=" + eyeType +
				", speed=" + speed +
				", mapPoint=" + mapPoint +
				", weight=" + weight +
				", groupId=" + groupId +
				", bubbleType=" + bubbleType +
				", describe='" + describe +
				", isHighRisk=" + isHighRisk +
				", isSpeedSection=" + isSpeedSection +
				", riskType=" + riskType +
				", riskLevel=" + riskLevel +
				", riskTypeName=" + riskTypeName + '\'' +
				'}';
	}
}
