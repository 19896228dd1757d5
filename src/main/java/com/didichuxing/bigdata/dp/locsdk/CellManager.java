/*
 * Singleton facade for cell information that forwards every ICellManager call to the delegate in
 * impl. init installs the v3 CellManager for the given context and then initializes it, so init
 * must run before any other method; until then impl is null and the forwarding calls throw
 * NullPointerException.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class CellManager implements ICellManager {
   public ICellManager impl;

   private CellManager() {

   }

   public static class SingletonHolder {
      public static final CellManager INSTANCE = new CellManager();

      private SingletonHolder() {
      }
   }

   public static CellManager getInstance() {
      return SingletonHolder.INSTANCE;
   }

   @Override
   public void destroy() {
      getImpl().destroy();
   }

   @Override
   public String getDeviceId() {
      return getImpl().getDeviceId();
   }

   @Override
   public List<Cgi> getCgiList() {
      return getImpl().getCgiList();
   }

   @Override
   public boolean checkCellState(boolean enabled) {
      return getImpl().checkCellState(enabled);
   }

   @Override
   public int getCellCount() {
      return getImpl().getCellCount();
   }

   @Override
   public void resume() {
      getImpl().resume();
   }

   @Override
   public void pause() {
      getImpl().pause();
   }

   public final synchronized void initDefaultImpl(@NonNull Context context) {
      LogHelper.log("initDefaultImpl CellManager V3");
      impl = com.didichuxing.bigdata.dp.locsdk.impl.v3.CellManager.getInstance(context);
   }

   /**
    * Synchronized together with initDefaultImpl so a thread reading impl sees the delegate another
    * thread installed.
    */
   public final synchronized ICellManager getImpl() {
      return impl;
   }

   @Override
   public void init(Context context) {
      // Each init call replaces the delegate with the v3 instance for this context before
      // initializing it.
      initDefaultImpl(context);
      getImpl().init(context);
   }

   @Override
   public void start() {
      getImpl().start();
   }

   @Override
   public void clearCache() {
      getImpl().clearCache();
   }

   @Override
   public void refresh() {
      getImpl().refresh();
   }

   @Override
   public void reset() {
      getImpl().reset();
   }
}
