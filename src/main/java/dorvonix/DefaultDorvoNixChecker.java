/*
 * Refines the base checker in two places: selectBestResults keeps the two highest-scoring frames
 * by screen score, and isBetterThan compares plate box scores. Every other method defers to the
 * base defaults, and cropImage returns its bitmap untouched.
 */
package dorvonix;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceDetector;

public class DefaultDorvoNixChecker  extends  BaseDorvoNixChecker{
	public DefaultDorvoNixChecker(CarFaceDetector delegate) {
		super(delegate);
	}
	
	@Override
	public boolean isReady() {
		return super.isReady();
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public boolean  isValidResult(DetectResultBean resultBean, int sixQuality, int smallQuality) {
		return  super.isValidResult(resultBean, sixQuality, smallQuality);
	}

	@Override
	public int getScore(DetectResultBean resultBean, int sixQuality, int smallQuality){
		return  super.getScore(resultBean, sixQuality, smallQuality);
	}

	@Override
	public String getResultTag(){
		return  super.getResultTag();
	}

	@Override
	public void reset(){
		super.reset();
	}

	@Override
	public boolean checkResult(DetectResultBean resultBean, int session, int degree, boolean flag) {
		return  super.checkResult(resultBean, session, degree, flag);
	}

	@Override
	public String getErrorMessage(DetectResultBean resultBean, int session, int degrees) {
		return  super.getErrorMessage(resultBean, session, degrees);
	}

	@Override
	public boolean resolveFlag(boolean flag, DetectResultBean resultBean, byte[] data) {
		return  super.resolveFlag(flag, resultBean, data);
	}

	@Override
	public Bitmap cropImage(Bitmap tmp, DetectResultBean resultBean) {
		return tmp;
	}

	@Override
	public CarFaceDetector.ResultFrame[] selectBestResults(
            CarFaceDetector.ResultFrame[] bestResults, CarFaceResultBean resultBean, byte[] feedbackInfo) {
		// Without feedback data, a result, or its screen result, the slots are returned as passed.
		if(feedbackInfo == null || resultBean == null || resultBean.screen_result == null){
		    return bestResults;
        }
		
		// check score
		float score_new = resultBean.screen_result.car_screen_score;
		// A frame with a negative screen score is never ranked.
		if(score_new < 0){
		    return bestResults;
        }
		
		// Any array that is not of length 2 is replaced by a fresh two-slot array, so callers must
		// keep the returned array rather than the one they passed in.
		if(bestResults == null || bestResults.length != 2){
            bestResults = new CarFaceDetector.ResultFrame[]{null, null};
        }
		
		// Slot 0 holds the best score and slot 1 the runner-up. For example, with 0.8 in slot 0, a
		// new 0.9 moves 0.8 to slot 1 and takes slot 0. A new 0.5 takes slot 1 if that slot is
		// empty or scored lower, and a new 0.8 equal to the best is dropped.
		if(bestResults[0] == null){
            bestResults[0] = new CarFaceDetector.ResultFrame(resultBean, feedbackInfo);
            bestResults[1] = null;
        }else {
            float score_old = bestResults[0].detectResultBean.screen_result.car_screen_score;
            if (score_new > score_old) {
                bestResults[1] = bestResults[0];
                bestResults[0] = new CarFaceDetector.ResultFrame(resultBean, feedbackInfo);
            } else if (score_new < score_old
                    && (bestResults[1] == null || score_new > bestResults[1].detectResultBean.screen_result.car_screen_score)) {
                bestResults[1] = new CarFaceDetector.ResultFrame(resultBean, feedbackInfo);
            }
        }
		
		return bestResults;
	}

	@Override
	public boolean isBetterThan(CarFaceResultBean newResult, CarFaceResultBean oldResult) {
	    // With no old result, the new one does not count as better. Otherwise it counts as better
	    // only when its plate box score is strictly lower than the old one.
	    if(oldResult == null){
	        return false;
        }
		float newQuality = newResult.detect_result.platebox.score;
		float oldQuality = oldResult.detect_result.platebox.score;
		return newQuality < oldQuality;
	}
}
