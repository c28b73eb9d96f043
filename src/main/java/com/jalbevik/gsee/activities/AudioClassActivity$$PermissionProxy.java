/*
 * Routes runtime permission results for the audio classroom screen. Request code 2 goes to the
 * activity's record-permission granted or denied handler, and every other code is ignored.
 */
package com.jalbevik.gsee.activities;

import com.zhy.m.permission.PermissionProxy;

public class AudioClassActivity$$PermissionProxy implements PermissionProxy<AudioClassActivity> {

 
  @Override
  public void denied(final AudioClassActivity source, int requestCode) {
    switch (requestCode) {
      case 2:
      source.onRecordPermissionDenied();
      break;
      default:
      break;
    }
    }
  
  @Override
  public void grant(final AudioClassActivity source, int requestCode) {
    switch (requestCode) {
      case 2:
      source.onRecordPermissionGranted();
      break;
      default:
      break;
    }
    }
  
  @Override
  public void rationale(final AudioClassActivity source, int requestCode) {
    // No request code has a rationale handler, so this switch only ever falls through to its
    // default.
    switch (requestCode) {
      default:
      break;
    }
    }
  
  @Override
  public boolean needShowRationale(int requestCode) {
    // Returning false for every code means the rationale step is never asked for.
    switch (requestCode) {
      default:
      return false;
    }
  }
}
