/*
 * Lets a seller withdraw money. On start it queries the current balance into the total field; on a
 * button press it checks the amount, the balance, the name and the card number, then posts a
 * withdrawal request. Both requests send the seller id from the stored login in a parameter map
 * through CommonRequest, and they return to the UI thread with runOnUiThread before touching
 * views. The balance query uses the base class's loading state and offers a retry prompt when it
 * fails. The withdrawal uses its own ProgressDialog and closes the activity only after its success
 * dialog is confirmed.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.BaseResponce;
import com.nordaro.tbmjbusiness.bean.ResponceBalance;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.utils.CommonRequest;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;
import com.nordaro.tbmjbusiness.view.BaseView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WithdrawActivity extends BaseSwipeBackActivity implements BaseView{

	
	/**
	 * Filled by WithdrawActivity$$ViewInjector; ettotal holds the balance text from the server and
	 * stays empty until a balance query succeeds.
	 */
	@InjectView(R.id.total) EditText ettotal;
	@InjectView(R.id.money) EditText etmoney;
	@InjectView(R.id.cardno) EditText etcardno;
	@InjectView(R.id.name) EditText etname;
	@InjectView(R.id.suretoup) Button suretoup;
	@InjectView(R.id.ll_top) LinearLayout ll_top;
	
	/**
	 * Null until initViewsAndEvents() runs; both request methods call getSid() on it.
	 */
	ResponceLogin login;
	/**
	 * Reused across attempts: withDraw() creates a new dialog only when none exists or the last
	 * one is hidden, and the success, failure and no-network paths each dismiss it.
	 */
	ProgressDialog pd;
    /**
     * Relative paths handed to CommonRequest for the withdrawal and for the balance query.
     */
    String withrequrl = "/index.php/Api/Seller/sellerWidthdrawal";
    String searchurl = "/index.php/Api/Seller/sellerbalance";
	/**
	 * One Gson instance parses both the ResponceBalance and the BaseResponce bodies.
	 */
	Gson gson= new GsonBuilder().create();
	
	
	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_withdraw;
	}

	@Override
	protected void initViewsAndEvents() {
		// The login has to be read before searchBalance(), which sends its seller id.
		login = SharePreferencesUtil.getUserInfo(this);
		searchBalance();
		// The checks run left to right and short-circuit, so only the first failing check shows
		// its toast and withDraw() runs only when all four pass. Example: amount "50" with balance
		// "30.5" passes checkMoney, fails the balance check and stops there.
		suretoup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String money = etmoney.getText().toString();
				String balance = ettotal.getText().toString();
				
				// the balance has not been loaded yet, query it again
				if("".equals(balance)){
					// No validation happens on this tap; the user must press again once the
					// balance has arrived.
					searchBalance();
				}else{
					if(checkMoney(money)&&checkMoneyIsBigThanBalance(money, balance)){
						if(checkName()&&checkcardNo()){
							withDraw();
						}
					}
				}
				
			}
		});
	}

	/**
	 * Accepts digits with at most one dot between them: "5", "12" and "1.5" pass, while ".5" and
	 * "1." are rejected.
	 */
	boolean checkMoney(String money){
		boolean flag = true;
		// matches() needs the whole string to fit and the pattern needs at least one digit, so ""
		// and "1.5a" fail, and so do signs, spaces and commas.
		Pattern mPattern = Pattern.compile("[0-9]+([.][0-9]+)?");              
        Matcher mPatternMatcher = mPattern.matcher(money);
        if(!mPatternMatcher.matches()){
        	showShortToast("请确保输入的金额没有问题");
			flag = false;
        }
		return flag;
	}
	
	/**
	 * Only called after checkMoney() passes, so the amount always parses. The comparison is
	 * strict: amount "30.5" against balance "30.5" passes, while "30.6" fails.
	 */
	boolean checkMoneyIsBigThanBalance(String money,String balance){
		float flmoney = Float.parseFloat(money);
		float flbalance = Float.parseFloat(balance);
		boolean flag = true;
		if(flmoney>flbalance){
			showShortToast("您输入的金额已超出余额");
			flag = false;
		}
		return flag;
	}
	
	boolean checkName(){
		boolean flag = true;
		String name = etname.getText().toString();
		// Only the empty string is rejected; a name made of spaces passes.
		if("".equals(name)){
			showShortToast("姓名不能为空");
			flag = false;			
		}
		return flag;
	}
	
	boolean checkcardNo(){
		boolean flag = true;
		String cardno = etcardno.getText().toString();
		if("".equals(cardno)){
			showShortToast("银行卡号不能为空");
			flag = false;
		}else if(cardno.length()<15){
			showShortToast("银行卡号位数不对");
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Shows the loading state first and hides it again on every path: success, failure and no
	 * network.
	 */
	void searchBalance(){
		showLoading("正在查询余额");
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("seller_id", login.getSid());
		if(NetUtils.isNetworkAvailable(this)){
			CommonRequest commonRequest = new CommonRequest(searchurl, map){
				@Override
				public void onSuccess(final String out) {
					// The result is applied inside runOnUiThread because it changes views.
					WithdrawActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							// A null or empty body only clears the loading state. The balance
							// stays empty and no retry prompt appears, so the next button tap
							// queries again.
							if(out!=null&&!"".equals(out)){
								ResponceBalance responce = null;
								try {
									responce = gson.fromJson(out, ResponceBalance.class);
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
								// Only code "200" fills the balance; any other code, or a body that
								// is not JSON, shows a retry prompt that calls this method again.
								if(responce!=null&&"200".equals(responce.getCode())){
									ettotal.setText(responce.getBalance());
								}else{
									toggleShowError(true, "查询余额失败！\n是否重新查询", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											searchBalance();
										}
									});
								}
							}
							
						}
					});
					
				}

				@Override
				public void onFailed(HashMap<String, Object> req, final String resmsg) {
					WithdrawActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							// A transport failure gets the same retry prompt; resmsg is not shown.
							toggleShowError(true, "查询余额失败！\n是否重新查询", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									searchBalance();
								}
							});
						}
					});
					
				}
			};
			commonRequest.request();
		}else{
			// Without a network no request is made and no retry prompt is offered.
			hideLoading();
			showError("暂无网络连接");
		}
		
	}

	
	void withDraw(){
		// A dialog is created when none exists or the previous one is hidden; one that is still
		// showing is reused, so a second tap does not stack dialogs.
		if((pd!=null&&!pd.isShowing())||pd==null){
			pd = ProgressDialog.show(this, null, "正在提现");
		}
		// The values are sent as typed: the amount is the validated text, not the parsed float.
		String amount = etmoney.getText().toString();
		String cardNo = etcardno.getText().toString();
		String name = etname.getText().toString();
		
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("seller_id", login.getSid());
		map.put("amount", amount);
		map.put("card_name",name);
		map.put("card_number",cardNo);
		
		if(NetUtils.isNetworkConnected(this)){
			CommonRequest commonRequest = new CommonRequest(withrequrl, map){
				@Override
				public void onSuccess(final String out) {
					pd.dismiss();
					WithdrawActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null or empty body, or any body that is not valid JSON, ends with
							// the same generic toast.
							if(out!=null&&!"".equals(out)){
								BaseResponce responce;
								try {
									responce = gson.fromJson(out, BaseResponce.class);
								} catch (JsonSyntaxException e) {
									showShortToast("unexcepted code");
									return;
								}
								// Code 200 shows the server message in a dialog whose button
								// finishes the activity. Codes 201, 202 and 203 map to fixed
								// toasts, and any other code shows the server message as a toast.
								if("200".equals(responce.getCode())){
									new AlertDialog.Builder(WithdrawActivity.this).setMessage(responce.getMessage()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
										}
									}).show();
								} else if("201".equals(responce.getCode())){
									showShortToast("商家不存在");
								}else if("202".equals(responce.getCode())){
									showShortToast("余额不足");
								}else if("203".equals(responce.getCode())){
									showShortToast("申请提现失败");
								}else{
									showShortToast(responce.getMessage());
								}
								
							}else{
								showShortToast("unexcepted code");
							}
							
						}
					});
					
				}

				@Override
				public void onFailed(HashMap<String, Object> req, final String resmsg) {
					WithdrawActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							// The failure message from CommonRequest is shown unchanged.
							showShortToast(resmsg);
						}
					});
					
				}
			};
			commonRequest.request();
		}else{
			// pd was shown at the top of this method, so it is dismissed before the no-network
			// error.
			pd.dismiss();
			showError("暂无网络连接");
		}
	}
	
	
	
	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected View getLoadingTargetView() {
		// ll_top is handed to the base class as the loading target view.
		return ll_top;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}

	/**
	 * Validation failures and withdrawal errors are all shown through this short toast.
	 */
	public void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}
	

}
