/*
 * Runs one runtime permission request at a time for a fragment activity. A check method first
 * skips a permission already held, showing a toast. It also drops any call made while another
 * request is running. Otherwise it stores the callback and marks the state busy. handlerPermisson
 * then either asks the emitter directly or first shows an explanation dialog whose confirm button
 * starts the request. The emitter's result comes back to ApplyPermissonCallBack, which resets the
 * state and sends each permission entry to the check callback by its grant and rationale status.
 */
package com.telbevik.baseservice.permisson;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.telbevik.baseservice.base.ConfigBase;
import com.telbevik.uikit.alert.ButtonItem;
import com.telbevik.uikit.alert.MCDialog;
import com.telbevik.uikit.alert.MCToastUtil;
import com.telbevik.uikit.alert.TextViewItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * app 权限管理
 * 做权限申请包装处理
 */
public class MCPermissionManager {

  /**
   * Held weakly so the manager does not keep the activity alive; getActivity can return null once
   * it has been collected.
   */
  public WeakReference<FragmentActivity> activityRef;
  public DynamicPermissionEmitter permissionEmitter;
  /**
   * Set only when a check call is accepted, which requires the state not to be busy.
   */
  public IPermissionCheckResult checkCallback;

  /**
   * Goes from IDLE to ING when a request starts; the result handler then sets IDLE, or SUCCESS if
   * any entry was granted. Only ING blocks new checks, so SUCCESS behaves like IDLE for later
   * calls.
   */
  public int checkState = PermissionConstant.STATE_CHECK_PERMISSION_IDLE;

  /**
   * Maps each requested permission string to its meta so the result handler can pass it back; a
   * repeated permission overwrites the earlier entry, and entries are never removed.
   */
  public HashMap<String, PermissionMeta> metaByName = new HashMap<>();

  public MCPermissionManager(FragmentActivity activity) {
    activityRef = new WeakReference<FragmentActivity>(activity);
    permissionEmitter = new DynamicPermissionEmitter(activity);
  }

  /**申请权限
   * @param checkCallback-权限校验结果回调
   * @param requestPermission-请求的权限
   * */
  public void checkPermisson(IPermissionCheckResult checkCallback,PermissionMeta requestPermission){
    if(requestPermission==null){
      return;
    }
    // An already held permission ends here with a toast; no callback method is called in this
    // case.
    if( DynamicPermissionEmitter.hasPermission(getActivity(),requestPermission.getPermission())){
      MCToastUtil.showToast(getActivity(), "权限已获取");
      return;
    }
    // A second request while one is running is dropped silently rather than queued.
    if(checkState==PermissionConstant.STATE_CHECK_PERMISSION_ING){
      return;
    }
    this.checkCallback=checkCallback;
    checkState=PermissionConstant.STATE_CHECK_PERMISSION_ING;
    handlerPermisson(requestPermission, null,false);
  }
  
  /**
   * Same guards as checkPermisson, but can show an explanation dialog first and notify
   * confirmResult when the user accepts it.
   */
  public void checkPermissonWithDesc(IPermissionCheckResult checkCallback,IPermissionConfirmResult confirmResult,
                                     PermissionMeta requestPermission,boolean showDesc){
    if(requestPermission == null){
      return;
    }
    if( DynamicPermissionEmitter.hasPermission(getActivity(),requestPermission.getPermission())){
      MCToastUtil.showToast(getActivity(), "权限已获取");
      return;
    }
    if(checkState==PermissionConstant.STATE_CHECK_PERMISSION_ING){
      return;
    }
    this.checkCallback=checkCallback;
    checkState=PermissionConstant.STATE_CHECK_PERMISSION_ING;
    handlerPermisson(requestPermission, confirmResult,showDesc);
  }

  /**
   * Created per request and handed to the emitter; as an inner class it writes the manager's
   * checkState and reads its metaByName and checkCallback.
   */
  public class ApplyPermissonCallBack implements DynamicPermissionEmitter.ApplyPermissionsCallback {
    private ApplyPermissonCallBack() {}

    @Override
    public void applyPermissionResult(Map<String, DynamicPermissionEntity> applyState) {
      // Reset first so the manager accepts new checks once any result arrives.
      checkState=PermissionConstant.STATE_CHECK_PERMISSION_IDLE;
      for(DynamicPermissionEntity dynamicPermissionEntity:applyState.values()){
        if(dynamicPermissionEntity==null){
          continue;
        }
        // Null if the emitter reports a name that handlerPermisson did not store; the callbacks
        // then receive null.
        PermissionMeta permissionMeta=metaByName.get(dynamicPermissionEntity.getPermissionName());
        // One callback per entry, so a result with several granted entries calls
        // allPermissonGranted several times; a granted entry also sets SUCCESS.
        if (dynamicPermissionEntity.isGranted()) {
          checkState=PermissionConstant.STATE_CHECK_PERMISSION_SUCCESS;
          //权限已经开通
          if(checkCallback!=null){
            checkCallback.allPermissonGranted();
          }
        }else if(dynamicPermissionEntity.shouldShowRequestPermissionRational()){
          if(checkCallback!=null){
            checkCallback.shouldShowSettings(permissionMeta);
          }
        }else{
          if(checkCallback!=null){
            checkCallback.shouldShowAuthorize(permissionMeta);
          }
        }
      }
    }
  }

  /**主动处理权限申请*/
  public void handlerPermisson(final PermissionMeta permissionMeta, final IPermissionConfirmResult showResult, boolean showDesc){
    // Stored before either branch so the result handler can find this meta whichever path starts
    // the request.
    metaByName.put(permissionMeta.getPermission(), permissionMeta);
    if(showDesc){
      final TextViewItem item = new TextViewItem<>().gravity(Gravity.LEFT).text(permissionMeta.getDescripStr()).textSize(12);
      // Falls back to the generic word for permission when no display name is set, for example
      // with a meta built by the three-argument constructor.
      String permissionName=TextUtils.isEmpty(permissionMeta.getPermissionName())?"权限":permissionMeta.getPermissionName();
      MCDialog.newBuilder(getActivity()).title(ConfigBase.getAppShowName()+"需要申请"+permissionName).message(item)
              .button(new ButtonItem().text("我知道了").textSize(16).onClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if(showResult!=null){
                    showResult.confirmClick();
                  }
                  // In the dialog path the request starts only from this click; the title joins
                  // the app's display name with the permission name.
                  MCPermissionManager.this.permissionEmitter.emitterPermission(new ApplyPermissonCallBack(), permissionMeta.getPermission());
                }
              })).show();
    }else{
      permissionEmitter.emitterPermission(new ApplyPermissonCallBack(), permissionMeta.getPermission());
    }

  }

  public final FragmentActivity getActivity() {
    return activityRef.get();
  }
  
  /**
   * Static helper that delegates to the emitter and needs no manager instance.
   */
  public static boolean hasPermission(Context activity,String permission){
    return DynamicPermissionEmitter.hasPermission(activity, permission);
  }

}
