/*
 * Runs the account info screen: it fills its list through InfoListAdapter, asks
 * ServerApi.selectUser for the user's record on creation, and layers several popups on one layout
 * (nickname entry, a priced confirm dialog, a tag import form, a wait spinner, and nation,
 * language and credits lists) that are shown and hidden by view id. showNickPopup and showConfirm
 * both refuse with a toast while the stored bosuk count is under 5000. Server requests sent from
 * here are paired with showWaitPopup, and hideWaitPopup or onWaitDone removes the spinner.
 * getFlagResId turns a nation number string into a flag drawable from the static table.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.ui.tool.FireButtonAnimator;

/**
 * Account info screen. The static instance is assigned in onCreate, holds the most recently
 * created screen, and is cleared in onDestroy while it still refers to the screen being destroyed.
 */
public class InfoActivity extends Activity {
public static InfoActivity instance;
	
	// flag drawables, indexed by nation number
	static final int[] FLAG_RES_IDS = {
		R.drawable.nt_ad	, R.drawable.nt_ae,	R.drawable.nt_af	,R.drawable.nt_ag	,R.drawable.nt_al	,R.drawable.nt_am	,R.drawable.nt_ao	,R.drawable.nt_ar	,R.drawable.nt_at	,
		R.drawable.nt_au	,R.drawable.nt_az	,R.drawable.nt_ba	,R.drawable.nt_bb	,R.drawable.nt_bd	,R.drawable.nt_be	,R.drawable.nt_bf	,R.drawable.nt_bg	,R.drawable.nt_bh	,
		R.drawable.nt_bi	,R.drawable.nt_bj	,R.drawable.nt_bn	,R.drawable.nt_bo	,R.drawable.nt_br	,R.drawable.nt_bs	,R.drawable.nt_bt	,R.drawable.nt_bw	,R.drawable.nt_by	,
		R.drawable.nt_bz	,R.drawable.nt_ca	,R.drawable.nt_cd	,R.drawable.nt_cf	,R.drawable.nt_cg	,R.drawable.nt_ch	,R.drawable.nt_ci	,R.drawable.nt_cl	,R.drawable.nt_cm	,
		R.drawable.nt_cn	,R.drawable.nt_co	,R.drawable.nt_cr	,R.drawable.nt_cu	,R.drawable.nt_cv	,R.drawable.nt_cy	,R.drawable.nt_cz	,R.drawable.nt_de	,R.drawable.nt_dj	,
		R.drawable.nt_dk	,R.drawable.nt_dm	,R.drawable.nt_do	,R.drawable.nt_dz	,R.drawable.nt_ec	,R.drawable.nt_ee	,R.drawable.nt_eg	,R.drawable.nt_eh	,R.drawable.nt_er	,
		R.drawable.nt_es	,R.drawable.nt_et	,R.drawable.nt_fi	,R.drawable.nt_fj	,R.drawable.nt_fm	,R.drawable.nt_fr	,R.drawable.nt_ga	,R.drawable.nt_gb	,R.drawable.nt_gd	,
		R.drawable.nt_ge	,R.drawable.nt_gh	,R.drawable.nt_gm	,R.drawable.nt_gn	,R.drawable.nt_gq	,R.drawable.nt_gr	,R.drawable.nt_gt	,R.drawable.nt_gw	,R.drawable.nt_gy	,
		R.drawable.nt_hk	,R.drawable.nt_hn	,R.drawable.nt_hr	,R.drawable.nt_ht	,R.drawable.nt_hu	,R.drawable.nt_id	,R.drawable.nt_ie	,R.drawable.nt_il	,R.drawable.nt_in	,
		R.drawable.nt_iq	,R.drawable.nt_ir	,R.drawable.nt_is	,R.drawable.nt_it	,R.drawable.nt_jm	,R.drawable.nt_jo	,R.drawable.nt_jp	,R.drawable.nt_ke	,R.drawable.nt_kg	,
		R.drawable.nt_kh	,R.drawable.nt_ki	,R.drawable.nt_km	,R.drawable.nt_kn	,R.drawable.nt_kp	,R.drawable.nt_kr	,R.drawable.nt_ks	,R.drawable.nt_kw	,R.drawable.nt_kz	,
		R.drawable.nt_la	,R.drawable.nt_lb	,R.drawable.nt_lc	,R.drawable.nt_li	,R.drawable.nt_lk	,R.drawable.nt_lr	,R.drawable.nt_ls	,R.drawable.nt_lt	,R.drawable.nt_lu	,
		R.drawable.nt_lv	,R.drawable.nt_ly	,R.drawable.nt_ma	,R.drawable.nt_mc	,R.drawable.nt_md	,R.drawable.nt_me	,R.drawable.nt_mg	,R.drawable.nt_mh	,R.drawable.nt_mk	,
		R.drawable.nt_ml	,R.drawable.nt_mm	,R.drawable.nt_mn	,R.drawable.nt_mr	,R.drawable.nt_mt	,R.drawable.nt_mu	,R.drawable.nt_mv	,R.drawable.nt_mw	,R.drawable.nt_mx	,
		R.drawable.nt_my	,R.drawable.nt_mz	,R.drawable.nt_na	,R.drawable.nt_ne	,R.drawable.nt_ng	,R.drawable.nt_ni	,R.drawable.nt_no	,R.drawable.nt_np	,R.drawable.nt_nr	,
		R.drawable.nt_nz	,R.drawable.nt_om	,R.drawable.nt_pa	,R.drawable.nt_pe	,R.drawable.nt_pg	,R.drawable.nt_ph	,R.drawable.nt_pk	,R.drawable.nt_pl	,R.drawable.nt_pt	,
		R.drawable.nt_pw	,R.drawable.nt_py	,R.drawable.nt_qa	,R.drawable.nt_ro	,R.drawable.nt_rs	,R.drawable.nt_ru	,R.drawable.nt_rw	,R.drawable.nt_sa	,R.drawable.nt_sb	,
		R.drawable.nt_sc	,R.drawable.nt_sd	,R.drawable.nt_se	,R.drawable.nt_sg	,R.drawable.nt_si	,R.drawable.nt_sk	,R.drawable.nt_sl	,R.drawable.nt_sm	,R.drawable.nt_sn	,
		R.drawable.nt_so	,R.drawable.nt_sr	,R.drawable.nt_st	,R.drawable.nt_sv	,R.drawable.nt_sy	,R.drawable.nt_sz	,R.drawable.nt_td	,R.drawable.nt_tg	,R.drawable.nt_th	,
		R.drawable.nt_tj	,R.drawable.nt_tl	,R.drawable.nt_tm	,R.drawable.nt_tn	,R.drawable.nt_to	,R.drawable.nt_tr	,R.drawable.nt_tt	,R.drawable.nt_tv	,R.drawable.nt_tw	,
		R.drawable.nt_tz	,R.drawable.nt_ua	,R.drawable.nt_ug	,R.drawable.nt_us	,R.drawable.nt_uy	,R.drawable.nt_uz	,R.drawable.nt_va	,R.drawable.nt_vc	,R.drawable.nt_ve	,
		R.drawable.nt_vn	,R.drawable.nt_vu	,R.drawable.nt_ws	,R.drawable.nt_ye	,R.drawable.nt_za	,R.drawable.nt_zm	,R.drawable.nt_zw
	};
	
	/**
	 * Parses the decimal string and indexes the table directly, so "3" returns the fourth entry,
	 * nt_ag; a non-numeric string throws NumberFormatException from Integer.parseInt, and a
	 * negative or too-large number throws ArrayIndexOutOfBoundsException.
	 */
	public static int getFlagResId(String flagIndex){
		int idx = Integer.parseInt(flagIndex);
		return FLAG_RES_IDS[idx];
	}
	

	/**
	 * Wires the back and special buttons and the list adapter before publishing instance, then
	 * sends ServerApi.selectUser with the stored device id and nickname, passing this activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_info);
		
		FireButtonAnimator.unbindView(this, findViewById(R.id.title_draw));

		findViewById(R.id.back_bt).setOnClickListener(new InfoCloseClickListener(this));
		findViewById(R.id.special_bt).setOnClickListener(new InfoActionClickListener(this));
		
		ListView lv = (ListView)findViewById(R.id.listview);
		lv.setAdapter(new InfoListAdapter(this));
		
		instance = this;
		
		ServerApi.selectUser(GameSettings.getDeviceId(this), GameSettings.getNickname(this), this);
	}
	
	@Override
	protected void onDestroy() {
		// The comparison matters when a newer InfoActivity has already run onCreate: instance then
		// points at that screen and must survive this older one being destroyed.
		if(instance == this)
			instance = null;
		super.onDestroy();
	}
	
	/**
	 * Reuses the adapter set in onCreate; notifyDataSetChanged only makes the ListView re-query
	 * it, so the adapter must already hold the new data when this is called.
	 */
	public void refreshList() {
		((BaseAdapter)((ListView)findViewById(R.id.listview)).getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Public counterpart to hideWaitPopup; it only removes the spinner.
	 */
	public void onWaitDone() {
		hideWaitPopup();
	}
	
	/**
	 * Refuses with a bottom-centred toast when the stored bosuk count is below 5000 (4999 is
	 * refused, 5000 passes); otherwise shows the name popup, wires its done button and keyboard
	 * action, focuses the field and requests the soft keyboard.
	 */
	void showNickPopup() {
		if(GameSettings.getBosuk(this)<5000) {
			Toast t = Toast.makeText(this, getString(R.string.sys_msg_need_more_bosuk), Toast.LENGTH_LONG);
			t.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 0);
			t.show();
			return;
		} else {
			View pop = findViewById(R.id.pop_input_name);
			pop.setVisibility(View.VISIBLE);
			
			View bt_done = findViewById(R.id.pop_input_name_done);
			bt_done.setOnClickListener(new InfoNameInputClickListener(this));
			
			EditText et_input = (EditText)findViewById(R.id.pop_input_name_edit);
			et_input.setOnEditorActionListener(new InfoNameEditorActionListener(this));
			// The field takes focus first so the soft keyboard request below targets it.
			et_input.requestFocus();
			
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	/**
	 * Hides the popup, then the keyboard through the edit field's window token; setImeOptions
	 * leaves the field with a done action and no extract editor.
	 */
	void hideNickPopup() {
		View pop = findViewById(R.id.pop_input_name);
		pop.setVisibility(View.GONE);
		
		EditText et_input = (EditText)findViewById(R.id.pop_input_name_edit);
		et_input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
	}
	
	/**
	 * Both Screen checks must pass before ServerApi.checkNickname is sent, and the popup closes
	 * only then, so a rejected name leaves it open for another entry.
	 */
	void saveNick(String nick) {
		if(Screen.isValidNick(nick, this)) {

			if(Screen.isAllowedNick(nick, this)) {
				ServerApi.checkNickname(nick, this);
				hideNickPopup();
			}
		}
	}
	
	/**
	 * Checks run in order: under 5000 bosuk refuses every type; then type 1 is refused when the
	 * stored statistics string equals "0-0-0-0-0"; anything else opens the confirm popup. Type 0
	 * shows the nickname prompt and any other value the statistics prompt, and the yes button's
	 * listener receives the same type.
	 */
	public void showConfirm(int type) {
		if(GameSettings.getBosuk(this)<5000) {
			Toast t = Toast.makeText(this, getString(R.string.sys_msg_need_more_bosuk), Toast.LENGTH_LONG);
			t.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 0);
			t.show();
		}else if(type==1 && GameSettings.getStatistics(this).equals("0-0-0-0-0")) {
			Toast t = Toast.makeText(this, getString(R.string.sys_msg_already_init), Toast.LENGTH_LONG);
			t.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 0);
			t.show();
		} else {
			View pop = findViewById(R.id.confirm_pop);
			pop.setVisibility(View.VISIBLE);
			
			TextView tv_ask = (TextView)findViewById(R.id.ask_confirm);
			TextView tv_price = (TextView)findViewById(R.id.price);
			
			// Fixed text that matches the 5000 threshold checked above.
			tv_price.setText("5000");
			
			if(type==0)
				tv_ask.setText(getString(R.string.sys_msg_change_nick));
			else 
				tv_ask.setText(getString(R.string.sys_msg_init_statistics));
			
			findViewById(R.id.no_in_confirm_pop).setOnClickListener(new InfoPopupClickListener(this));
			findViewById(R.id.yes_in_confirm_pop).setOnClickListener(new InfoNameSubmitClickListener(this, type));
			
			// Closes any keyboard left open by the nick or tag fields before the dialog is used.
			hideKeyboard();
		}
	}
	
	void hideConfirm() {
		View pop = findViewById(R.id.confirm_pop);
		pop.setVisibility(View.GONE);
	}
	
	/**
	 * nickEdit and tagEdit stay null until initViews first runs. Until then this does
	 * nothing.
	 */
	void hideKeyboard() {
		if(nickEdit!=null) {
			nickEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(nickEdit.getWindowToken(), 0);
		}
		
		if(tagEdit!=null) {
			tagEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tagEdit.getWindowToken(), 0);
		}
	}

	public void hideWaitPopup() {
		View pop = findViewById(R.id.wait_pop);
		pop.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the wait popup and spins pop_loading from 0 to 720 degrees about its centre in 1000
	 * ms, linear and restarting forever, which gives two full turns per second.
	 */
	void showWaitPopup() {
		View pop = findViewById(R.id.wait_pop);
		pop.setVisibility(View.VISIBLE);

		RotateAnimation animation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.setDuration(1000);
		
		animation.setDuration(1000);
		// Clearing first drops any spin left from an earlier call, so repeated calls restart from
		// 0 degrees.
		findViewById(R.id.pop_loading).clearAnimation();
		findViewById(R.id.pop_loading).startAnimation(animation);
	}
	
	/**
	 * Caches nickEdit and tagEdit, which are null until this runs, so the hideKeyboard call right
	 * after it acts on both fields; then opens the import popup and attaches listeners to the
	 * close button, the popup, its body, the tag field's keyboard action and the done button.
	 */
	void initViews() {
		nickEdit = (EditText)findViewById(R.id.nick_val);
		tagEdit = (EditText)findViewById(R.id.tag_val);
		hideKeyboard();
		
		View pop = findViewById(R.id.import_pop);
		pop.setVisibility(View.VISIBLE);
		
		findViewById(R.id.popup_close).setOnClickListener(new InfoDismissClickListener1(this));
		findViewById(R.id.import_pop).setOnClickListener(new InfoDismissClickListener2(this));
		findViewById(R.id.import_pop_body).setOnClickListener(new InfoNoopClickListener4(this));
		
		tagEdit.setOnEditorActionListener(new InfoEditorActionListener(this));
		
		View bt = findViewById(R.id.import_done);
		bt.setOnClickListener(new InfoConfirmClickListener(this));
	}
	
	/**
	 * Set by initViews; submitImport reads them directly, so it requires initViews to have run
	 * first.
	 */
	EditText nickEdit, tagEdit;
	
	/**
	 * Trims both fields and rejects with a toast when either is empty, when the first equals the
	 * stored nickname, or when the second equals GameState.lastSaveA. On success it shows the
	 * spinner, hides the import popup and sends both values with ServerApi.changeTag. The keyboard
	 * is hidden on both paths.
	 */
	void submitImport() {
		String front = ("" + nickEdit.getText()).trim();
		String rear = ("" + tagEdit.getText()).trim();
		if(front.equals("") || rear.equals("") || front.equals(GameSettings.getNickname(this)) || rear.equals(GameState.lastSaveA)) {
			Toast t = Toast.makeText(this, getString(R.string.sys_msg_check_tag), Toast.LENGTH_LONG);
			t.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 0);
			t.show();
		} else {
			showWaitPopup();
			hideImportPopup();
			ServerApi.changeTag(front, rear, this);
		}
		
		hideKeyboard();
	}
	
	void hideImportPopup() {
		View pop = findViewById(R.id.import_pop);
		pop.setVisibility(View.GONE);
		
		hideKeyboard();
	}
	
	EditText inputEdit;
	/**
	 * Sends the field's untrimmed text to ServerApi.verifyCode after closing the keyboard, then
	 * shows the spinner; inputEdit must refer to a field before this is called.
	 */
	void submitInput() {
		String code = "" + inputEdit.getText();
		Log.d("kkk", "input " + code);
		
		inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		
		ServerApi.verifyCode(code, this);
		showWaitPopup();
		
	}

	final int requiredBosuk = 5000;
	/**
	 * Opens popup2 with a fresh CreditsAdapter each time, attaches separate listeners to the body,
	 * the surrounding popup and the close button, then binds FireButtonAnimator to special_back.
	 */
	void showPopup2() {
		findViewById(R.id.popup2).setVisibility(View.VISIBLE);

		findViewById(R.id.popup2_body).setOnClickListener(new InfoNoopClickListener1(this));
		findViewById(R.id.popup2).setOnClickListener(new InfoRefreshClickListener1(this));
		findViewById(R.id.popup2_close).setOnClickListener(new InfoRefreshClickListener2(this));
	
		((ListView)findViewById(R.id.popup2_listview)).setAdapter(new CreditsAdapter(this));
	
		FireButtonAnimator.bindView(this, findViewById(R.id.special_back));
	}
	
	void hidePopup2() {
		findViewById(R.id.popup2).setVisibility(View.GONE);
	}
	
	/**
	 * Uses the same pattern for the nation list: the popup's first child gets its own listener,
	 * separate from the popup's, and each opening sets a new NationGridAdapter. The cast requires
	 * nation_pop to be a ViewGroup.
	 */
	void showNationPopup() {
		findViewById(R.id.nation_pop).setVisibility(View.VISIBLE);
		
		((ViewGroup)findViewById(R.id.nation_pop)).getChildAt(0).setOnClickListener(new InfoNoopClickListener2(this));
		findViewById(R.id.nation_pop).setOnClickListener(new InfoPointsClickListener1(this));
		findViewById(R.id.nationpop_close).setOnClickListener(new InfoPointsClickListener2(this));
	
		((ListView)findViewById(R.id.nation_list)).setAdapter(new NationGridAdapter(this));
	}
	
	void hideNationPopup() {
		findViewById(R.id.nation_pop).setVisibility(View.GONE);
	}
	
	/**
	 * Mirrors showNationPopup for the language list, with a new LangListAdapter on each opening.
	 */
	void showLangPopup() {
		findViewById(R.id.lang_pop).setVisibility(View.VISIBLE);
		
		((ViewGroup)findViewById(R.id.lang_pop)).getChildAt(0).setOnClickListener(new InfoNoopClickListener3(this));
		findViewById(R.id.lang_pop).setOnClickListener(new InfoResetClickListener1(this));
		findViewById(R.id.langpop_close).setOnClickListener(new InfoResetClickListener2(this));
	
		((ListView)findViewById(R.id.lang_list)).setAdapter(new LangListAdapter(this));
	}
	
	void hideLangPopup() {
		findViewById(R.id.lang_pop).setVisibility(View.GONE);
	}
	
	/**
	 * BACK closes the name popup and consumes the key only while that popup is visible; otherwise
	 * the case falls through to default, since it has no break, and super.onKeyDown handles BACK
	 * like every other key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(findViewById(R.id.pop_input_name).getVisibility()==View.VISIBLE) {
				hideNickPopup();
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	TextWatcher textWatcher = new ImportTextWatcher(this);
}
