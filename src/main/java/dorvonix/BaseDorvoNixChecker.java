/*
 * Supplies default behavior for checkers that hold a CarFaceDetector delegate. The readiness and
 * validity checks return false, the score is 0, the tag and error message are null, and the
 * lifecycle methods do nothing. resolveFlag, cropImage and selectBestResults hand their inputs
 * back unchanged, and subclasses override the parts they need.
 */
package dorvonix;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceDetector;

public class BaseDorvoNixChecker {
    /**
     * Kept for subclasses; no method in this class reads it.
     */
    public CarFaceDetector delegate;

    public BaseDorvoNixChecker(CarFaceDetector delegate){
        this.delegate = delegate;
    }

    public boolean isReady(){
        return false;
    }

    public void start(){

    }

    public void stop(){

    }

    public boolean  isValidResult(DetectResultBean resultBean, int sixQuality, int smallQuality) {
        return false;
    }

    public int getScore(DetectResultBean resultBean, int sixQuality, int smallQuality){
        return 0;
    }

    public String getResultTag(){
        return null;
    }

    public void reset(){

    }

    public boolean checkResult(DetectResultBean resultBean, int session, int degree, boolean flag) {
      return  false;
    }

    public String getErrorMessage(DetectResultBean resultBean, int session, int degrees) {
        return  null;
    }

    /**
     * Returns the flag as passed and ignores resultBean and data.
     */
    public boolean resolveFlag(boolean flag, DetectResultBean resultBean, byte[] data) {
      return  flag;
    }

    public Bitmap cropImage(Bitmap tmp, DetectResultBean resultBean){
        return  tmp;
    }

    public CarFaceDetector.ResultFrame[] selectBestResults(
            CarFaceDetector.ResultFrame[] bestResults, CarFaceResultBean resultBean, byte[] feedbackInfo) {
        return bestResults;
    }

    /**
     * Defaults to false, so by default no result counts as better.
     */
    public boolean isBetterThan(CarFaceResultBean newResult, CarFaceResultBean oldResult) {
        return false;
    }

}
