package interpreter;

import android.content.Context;

import com.didi.aoe.core.AoeException;
import com.didi.aoe.core.AoeRemoteException;
import com.didi.aoe.model.ModelOption;
import com.didi.aoe.model.Result;

import java.util.List;
import java.util.Map;

/**
 * InterpreterService, interpret results to Output for supported AI
 */
public interface InterpreterService<Input, Output, ModelInput, ModelOutput> {

  /**
   * init or setup interpreter
   *
   * @param appContext application context
   * @param modelDatas models list
   * @return true-success, false-fail
   * @throws AoeRemoteException exception
   */
  boolean init(Context appContext, List<ModelOption> modelDatas)
      throws AoeRemoteException;

  /**
   * Run model
   *
   * @param modelInput model input, not process preprocess() return
   * @param callback   inference callback
   * @return inference result
   * @throws AoeRemoteException  exception
   */
  Result run(ModelInput modelInput, inference.InferenceCallback callback)
      throws AoeRemoteException;

  /**
   * close interpreter
   *
   * @throws AoeRemoteException exception
   */
  void close() throws AoeRemoteException;

  /**
   * interpreter preprocess input param
   *
   * @param input	input,raw String or Image etc
   * @return modelInput return process preprocess return, model run input
   * @throws AoeException exception
   */
  ModelInput preprocess(Input input) throws AoeException;

  /**
   * interpreter postprocess modelOutput result
   *
   * @param modelOutput modelOutput,model run return
   * @return output return process postprocess return, raw String
   * @throws AoeException exception
   */
  Output postprocess(ModelOutput modelOutput) throws AoeException;

  /**
   * get interpreter infoMap
   *
   * @return infoMap
   * @throws AoeException exception
   */
  Map<String, String> getInfo() throws AoeException;


  /**
   * Options are given as a loose name-to-value map; this interface sets no rule on which keys are
   * read.
   */
  void setOptions(Map<String, Object> options);
}
