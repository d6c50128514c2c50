/*
 * Shows a doctor's profile form and submits it to the server. When the launching intent's "type"
 * is not 1, the saved profile is first loaded by getInformationFromNet, which fills both the
 * string fields and the views. Each row opens a child screen with startActivityForResult, and
 * onActivityResult writes the returned value back into the matching field. A photo goes from the
 * gallery or the camera through cropPhoto to the BITMAP result, where `tag` decides which image
 * field receives the Base64 PNG. The save button checks the fields in order and calls postNewInfo
 * only when every check passes.
 */
package com.tortaro.doctor.activity.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.EditHospitalActivity;
import com.tortaro.doctor.activity.OfficeListActivity;
import com.tortaro.doctor.activity.VerifyActivity;
import com.tortaro.doctor.application.MmanApplication;
import com.tortaro.doctor.util.CacheUtils;
import com.tortaro.doctor.util.GetDataByVolley;
import com.tortaro.doctor.util.IMEIUtil;
import com.tortaro.doctor.util.Office;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyProfileActivity extends Activity implements View.OnClickListener
{
	private static final String TAG = MyProfileActivity.class.getSimpleName();
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; each must stay
	 * distinct so a result reaches exactly one case. BIRTHDAY is also sent as the "type" extra
	 * when choosing gender.
	 */
	private static final int SEXY = 1;
	private static final int BIRTHDAY = 2;
	private static final int HOSPITAL = 3;
	private static final int EDIT_HOSPITAL = 4;
	private static final int OFFICE = 5;
	private static final int TECHNICAL = 6;
	private static final int EDIT_TECHNICAL = 7;
	private static final int EDIT_CONFIRM = 8;
	private static final int SELECT_PHOTO = 9;
	private static final int TAKE_PHOTO = 10;
	private static final int BITMAP = 11;
	private static final int INTRODUCTION = 12;
	private static final int SKILL = 13;
	private static final int VERIFYINFO = 14;
	private ImageOptions imageOptions;
	private ImageView certificate_pic1;
	private ImageView certificate_pic2;
	private ImageView certificate_pic3;
	private ImageButton ib_back;
	private TextView tv_save;
	private TextView tv_hospial;
	private EditText tv_nick_name;
	private TextView id_card;
	private TextView tv_office_name;
	private TextView tv_technical;
	private TextView tv_introduction;
	private TextView tv_sexy;
	private TextView tv_skill;

	private TextView tv_name;

	private LinearLayout ll_sexy;
	private LinearLayout ll_skill;
	private LinearLayout ll_introduction;
	private LinearLayout ll_office_name;
	private LinearLayout ll_hospital_name;
	private LinearLayout ll_technical_post;
	private LinearLayout ll_id;
	/**
	 * These strings are the values postNewInfo sends; an empty string means "not filled yet" to
	 * the save checks in onClick.
	 */
	private String nickname = "";
	private String identityCard;
	private String medicareCard;
	private String hospital_names = "";
	/**
	 * Stays "0" when the hospital was typed by hand rather than picked from the server list.
	 */
	private String hospital_id = "0";
	private String subject_id = "0";
	private String content = "";
	private String professional_title = "";
	/**
	 * Each image field holds either a Base64 PNG produced in the BITMAP case or the string
	 * get_myinfo returned for that image.
	 */
	private String work_card1 = "";
	private String work_card2 = "";
	private String head_portrait = "" ;
	private String birthday = "";
	private String sexy = "";
	//保存擅长字段
	String skilled_project = "";
	private String doctorId;
	private String token;
	/**
	 * Folder for the camera output file "certificate.jpg"; the TAKE_PHOTO case rebuilds the same
	 * path to read the capture back.
	 */
	private String path = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * ImageView that the next cropped bitmap is shown in; assigned together with `tag` when an
	 * image is tapped.
	 */
	private ImageView certificate;
	/**
	 * 1 means the first-time completion mode: titled "完善信息", no server load, and a successful save
	 * leads to VerifyActivity. Any other value is the edit mode.
	 */
	int pageType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);
		Intent intent = getIntent();
		// May later be replaced by the server's identity_card or by the EDIT_CONFIRM result; the
		// save check needs it non-empty.
		identityCard = intent.getStringExtra("identityCard");
		medicareCard = intent.getStringExtra("medicareCard");

		Log.e("TAG", "onCreate: 我的资料" + nickname + "...." + identityCard + "....." + medicareCard);
		initView();
		// Restores the target image slot when the activity is recreated while the picker, camera
		// or crop screen is open. It must run after initView, because the certificate_pic fields
		// are assigned there. Any tag other than 1 or 2 selects certificate_pic3.
		if (savedInstanceState != null) {
			tag = savedInstanceState.getInt("tag");
			certificate = tag == 1 ? certificate_pic1 : tag == 2 ? certificate_pic2 : certificate_pic3;
		}
		initData();
		MmanApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves which image slot the pending photo belongs to, so the BITMAP result still updates
		// the right field after recreation.
		outState.putInt("tag", tag);
	}


	private void initView()
	{
		tv_name = (TextView) findViewById(R.id.tv_name);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		// Hidden here and made visible again in initData.
		ib_back.setVisibility(View.GONE);
		ib_back.setOnClickListener(this);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		tv_sexy = (TextView) findViewById(R.id.tv_sexy);
		tv_save.setVisibility(View.VISIBLE);
		id_card = (TextView) findViewById(R.id.id_card);
		tv_office_name = (TextView) findViewById(R.id.tv_office_name);
		tv_technical = (TextView) findViewById(R.id.tv_technical);
		tv_introduction = (TextView) findViewById(R.id.tv_introduction);
		// Lets a long introduction scroll inside the TextView instead of growing the row.
		tv_introduction.setMovementMethod(new ScrollingMovementMethod());
		tv_hospial = (TextView) findViewById(R.id.tv_hospial);
		tv_skill = (TextView) findViewById(R.id.tv_skill);
		tv_nick_name = (EditText) findViewById(R.id.tv_nick_name);
		ll_sexy = (LinearLayout) findViewById(R.id.ll_sexy);
		ll_sexy.setOnClickListener(this);
		ll_introduction = (LinearLayout) findViewById(R.id.ll_introduction);
		// The listener is attached to the text view rather than to its row, matching the
		// R.id.tv_introduction case in onClick.
		tv_introduction.setOnClickListener(this);
		ll_skill = (LinearLayout) findViewById(R.id.ll_skill);
		ll_skill.setOnClickListener(this);
		ll_hospital_name = (LinearLayout) findViewById(R.id.ll_hospital_name);
		ll_hospital_name.setOnClickListener(this);
		ll_office_name = (LinearLayout) findViewById(R.id.ll_office_name);
		ll_office_name.setOnClickListener(this);
		ll_technical_post = (LinearLayout) findViewById(R.id.ll_technical_post);
		ll_technical_post.setOnClickListener(this);
		ll_id = (LinearLayout) findViewById(R.id.ll_id);
		ll_id.setOnClickListener(this);

		certificate_pic1 = (ImageView) findViewById(R.id.certificate_pic1);
		certificate_pic1.setOnClickListener(this);
		certificate_pic2 = (ImageView) findViewById(R.id.certificate_pic2);
		certificate_pic2.setOnClickListener(this);
		certificate_pic3 = (ImageView) findViewById(R.id.certificate_pic3);
		certificate_pic3.setOnClickListener(this);
	}


	private void initData()
	{
		Intent intent = getIntent();
		ib_back.setVisibility(View.VISIBLE);
		pageType = intent.getIntExtra("type",0);
		// Token and doctor id come from local storage and are sent by both the load request and
		// the save request.
		token = CacheUtils.getSDString(this,"token");
		doctorId = CacheUtils.getSDString(this,"doctor_id");
		if (pageType == 1) {
			tv_name.setText("完善信息");
		} else {
			tv_name.setText("我的资料");

			String nickName = intent.getStringExtra("nickName");
			tv_nick_name.setText(nickName);
			// A successful response overwrites the nickname just set from the intent with the
			// server's name.
			getInformationFromNet();
		}
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId()) {
			case R.id.tv_introduction:
				Intent intent = new Intent(this,EditHospitalActivity.class);
				intent.putExtra("type",4);
				intent.putExtra("content",tv_introduction.getText().toString());
				startActivityForResult(intent,INTRODUCTION);
				break;
			// Only opens the chooser dialog; the image arrives later through onActivityResult, so
			// `certificate` and `tag` are set before that result is handled.
			case R.id.certificate_pic1:
				showPic("头像");
				certificate = certificate_pic1;
				tag = 1;
				break;
			case R.id.certificate_pic2:
				certificate = certificate_pic2;
				showPic("执业证明");
				tag=2;
				break;
			case R.id.certificate_pic3:
				certificate = certificate_pic3;
				showPic("执业证明");
				tag = 3;

				break;
			case R.id.tv_save:
				// Each check that fails shows a toast and breaks out of the switch, so postNewInfo
				// runs only when all of the checks below pass.
				nickname = tv_nick_name.getText().toString().trim();
				if (nickname==null||"".equals(nickname)) {
					Toast.makeText(this,"请填写姓名",Toast.LENGTH_SHORT).show();
                    break;
				}
				if (sexy==null||"".equals(sexy)) {
					Toast.makeText(this,"请选择性别",Toast.LENGTH_SHORT).show();
					break;
				}
				if (hospital_names==null||"".equals(hospital_names)) {
					Toast.makeText(this, "请填写医院", Toast.LENGTH_SHORT).show();
                    break;
				}

				// The department is checked through its displayed text, which both the OFFICE
				// result and the server load set.
				if ("".equals(tv_office_name.getText().toString().trim())) {
					Toast.makeText(this, "请选择科室", Toast.LENGTH_SHORT).show();
                    break;
				}
				if (professional_title==null||"".equals(professional_title)) {
					Toast.makeText(this, "请选择职称", Toast.LENGTH_SHORT).show();
                    break;
				}
				if (skilled_project==null||"".equals(skilled_project)) {
					Toast.makeText(this, "请填写擅长", Toast.LENGTH_SHORT).show();
                    break;
				}
				if (content==null||"".equals(content)) {
					Toast.makeText(this, "请填写简介", Toast.LENGTH_SHORT).show();
                    break;
				}

				if (identityCard==null||"".equals(identityCard)) {
					Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                    break;
				}
				if (head_portrait==null||"".equals(head_portrait)) {
					Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
                    break;
				}
				// Fails only when both work card fields are empty; one card is enough.
				if ((work_card1 == null || "".equals(work_card1)) && (work_card2 == null || "".equals(work_card2))) {
					Toast.makeText(this, "至少上传一张执业照片", Toast.LENGTH_SHORT).show();
                    break;
				}
				postNewInfo();

				break;
			case R.id.ll_sexy:
				Intent intent2 = new Intent(this,WheelActivity.class);
				// The chosen gender comes back as text in the "hospital" extra and is stored as-is
				// in `sexy`.
				intent2.putExtra("type",BIRTHDAY);
				startActivityForResult(intent2, SEXY);
				break;
			case R.id.ll_hospital_name:
				// Fetches the hospital list first; the picker screen is opened from the response
				// callback.
				getHospitalList();
				break;
			case R.id.ll_office_name:
				Intent intentOffice = new Intent(this,OfficeListActivity.class);
				startActivityForResult(intentOffice,OFFICE);
				overridePendingTransition(R.anim.activity_translate_in, 0);
				break;
			case R.id.ll_technical_post:
				Intent intentTec = new Intent(this,WheelActivity.class);
				// The chosen title text comes back in the "hospital" extra and is converted to an
				// id by parseStringToId.
				startActivityForResult(intentTec,TECHNICAL);
				overridePendingTransition(R.anim.activity_translate_in, 0);
				break;
			case R.id.ll_id:
				Intent idIntent = new Intent(this,EditHospitalActivity.class);
				// Type 1 asks EditHospitalActivity to edit the ID card number; the result is read
				// from the "idcard" extra.
				idIntent.putExtra("type", 1);
				idIntent.putExtra("content",id_card.getText().toString());
				startActivityForResult(idIntent,EDIT_CONFIRM);
				break;
			case R.id.ll_skill:
				Intent skillIntent = new Intent(this,EditHospitalActivity.class);
				skillIntent.putExtra("type", 5);
				skillIntent.putExtra("content", tv_skill.getText().toString());
				startActivityForResult(skillIntent,SKILL);

				break;
			default:
				break;
		}
	}
	private AlertDialog ad;
	/**
	 * Bottom dialog offering gallery, camera or cancel for the image named by `title`. Its layout
	 * is put on the window after show(), so it replaces the content AlertDialog installs when it
	 * is first shown.
	 */
	private void showPic(String title) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_photo);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		// The dialog takes 40% of the screen height and the full width; for example, a 1080x1920
		// screen gives a 1080x768 dialog.
		lp.height = (int) ( d.getHeight() * 0.4);
		lp.width = d.getWidth();
		window.setAttributes(lp);

        /* 设置对话框内容 */
		TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
		tv_title.setText(title);
		TextView tv_select = (TextView) window.findViewById(R.id.tv_dialog_select);
		TextView tv_take = (TextView) window.findViewById(R.id.tv_dialog_take);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_dialog_cancel);
		tv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Intent.ACTION_PICK,null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// The picked image URI comes back in the SELECT_PHOTO case and goes straight to
				// cropping.
				startActivityForResult(intent, SELECT_PHOTO);
				alertDialog.dismiss();
			}
		});
		tv_take.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				// The camera writes the full-size image to a fixed file, so each capture
				// overwrites the previous one. The TAKE_PHOTO case reads this file, because no
				// data is returned in the intent.
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(new File(path, "/certificate.jpg")));
				startActivityForResult(intent1,TAKE_PHOTO);
				alertDialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

    private void postNewInfo() {
        String activateUrl = "https://api.doctor-portal.example/V2/Doctor/sub_personal_info";

		// If a put throws, the stack trace is printed and the request is still sent with the keys
		// added so far.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("client_key", "YOUR_CLIENT_KEY");
			jsonObject.put("device_id", IMEIUtil.getIMEI(this));
			jsonObject.put("token",token);
            jsonObject.put("identity_card",identityCard);
			jsonObject.put("doctor_id",doctorId);
			jsonObject.put("name", nickname);
			jsonObject.put("hospital_id",hospital_id);
			jsonObject.put("hospital_name",hospital_names);
			jsonObject.put("subject_id",subject_id);
			jsonObject.put("content",content);
			jsonObject.put("skilled_project",skilled_project);

			// This local `tag` shadows the image-slot field. "男" is sent as "1" and "女" as "0";
			// any other value is sent as an empty string.
			String tag = "";
			if ("男".equals(sexy)) {
				tag = "1";
			} else if ("女".equals(sexy)) {
				tag = "0";
			}
            jsonObject.put("sex",tag);

			jsonObject.put("professional_title",professional_title);
			// An empty image field is sent as "0"; the save checks already guarantee a head
			// portrait and at least one work card.
			if (work_card1 != null && !"".equals(work_card1)) {
				jsonObject.put("work_card_1", work_card1);
			} else {
				jsonObject.put("work_card_1","0");
			}
            if (work_card2!=null&&!"".equals(work_card2)) {
                jsonObject.put("work_card_2",work_card2);
            } else {
                jsonObject.put("work_card_2", "0");
            }
			if (head_portrait!=null && !"".equals(head_portrait)) {
				jsonObject.put("head_portrait",head_portrait);
			} else {
				jsonObject.put("head_portrait","0");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The response handler caches the name for states "10000" and "10118". It then branches on
		// pageType: completion mode moves to VerifyActivity on "10118", while edit mode returns
		// the new name on "10000". Every other state only shows the server message.
		GetDataByVolley.getJsonByPost(this,activateUrl,jsonObject,TAG,new GetDataByVolley.CallBack() {

			@Override
			public void returnData(Object result) {
				if (result!=null) {
					String resultStr = result.toString();
					Log.e("resultStr",resultStr);
					try {
						JSONObject jsonObject = new JSONObject(resultStr);
						String state = jsonObject.getString("state");
						String message = jsonObject.getString("message");
						if ("10000".equals(state) || "10118".equals(state)) {
							CacheUtils.putSDString(MyProfileActivity.this,"doctor_name",nickname);
						}
						if (pageType== 1){
							if ("10118".equals(state)) {
								Intent intent = new Intent(MyProfileActivity.this, VerifyActivity.class);
								intent.putExtra("name", nickname);
								intent.putExtra("message", message);
								CacheUtils.putSDString(MyProfileActivity.this, "doctor_name", nickname);
								startActivityForResult(intent, VERIFYINFO);
							} else if ("10119".equals(state)) {
								Toast.makeText(MyProfileActivity.this, message, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MyProfileActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						} else {
							if ("10000".equals(state)) {
								Intent intent = new Intent();
								intent.putExtra("newNickName",nickname);
								// The caller receives the saved name in "newNickName" together
								// with RESULT_OK.
								setResult(RESULT_OK, intent);
								finish();
							} else if ("10118".equals(state)) {
								Toast.makeText(MyProfileActivity.this, message, Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(MyProfileActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});

	}
    /**
     * Loads the hospital list with only the client key. A non-empty list opens a picker, and an
     * empty list goes straight to manual entry in EditHospitalActivity.
     */
    private void getHospitalList() {
        String activateUrl = "https://api.doctor-portal.example/V2/Doctor/get_hospital";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("post", jsonObject.toString());

        GetDataByVolley.getJsonByPost(this,activateUrl,jsonObject,TAG,new GetDataByVolley.CallBack() {

            @Override
            public void returnData(Object result) {
                if (result!=null) {
                    String resultStr = result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        String state = jsonObject.getString("state");
                        if ("10000".equals(state)) {
							JSONArray datas = jsonObject.getJSONArray("data");
							// A missing "data" array throws inside getJSONArray and lands in the
							// catch, so no screen is opened in that case.
							if (datas != null && datas.length() > 0) {
								ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
								for (int i = 0; i < datas.length(); i++) {
									HashMap<String, String> map = new HashMap<String, String>();
									JSONObject data = datas.getJSONObject(i);
									// These map keys are the ones the HOSPITAL case reads back
									// from the picker's "checked" extra.
									map.put("HOSPITALID", data.getString("id"));
									map.put("HOSPITALNAME", data.getString("name"));
									list.add(map);
								}
								Intent intent = new Intent(MyProfileActivity.this, WheelActivity.class);
								intent.putExtra("type", 1);
								// ArrayList and HashMap are Serializable, so the list travels as a
								// Serializable extra.
								intent.putExtra("hospitallist", list);
								startActivityForResult(intent, HOSPITAL);
								overridePendingTransition(R.anim.activity_translate_in, 0);
							} else {
								Intent intent = new Intent(MyProfileActivity.this, EditHospitalActivity.class);
								startActivityForResult(intent, EDIT_HOSPITAL);
							}
						} else {
                            String message = jsonObject.getString("message");
                            Toast.makeText(MyProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Every case acts only on RESULT_OK, so a cancelled child screen leaves the current field
		// and view unchanged.
		switch (requestCode) {
			case SEXY:
				if (resultCode == RESULT_OK) {
					sexy = data.getStringExtra("hospital");
					tv_sexy.setText(sexy);
				}
				break;
			case HOSPITAL:
				if (resultCode == RESULT_OK) {
					HashMap<String, String> newmap = (HashMap<String, String>) data
                            .getSerializableExtra("checked");
					hospital_names = newmap.get("HOSPITALNAME");
					hospital_id = newmap.get("HOSPITALID");
					// Choosing "其他" opens manual entry and resets the id to "0". hospital_names
					// keeps "其他" and the view keeps its old text until the EDIT_HOSPITAL result
					// replaces them.
					if ("其他".equals(hospital_names)) {
						Intent intent = new Intent(this, EditHospitalActivity.class);
						startActivityForResult(intent, EDIT_HOSPITAL);
						hospital_id = "0";
					} else {
						tv_hospial.setText(hospital_names);
					}

				}
				break;
			case EDIT_HOSPITAL:
				if (resultCode == RESULT_OK) {
					hospital_names = data.getStringExtra("hospitalname");
					tv_hospial.setText(hospital_names);

				}
				break;
			case OFFICE:
				if (resultCode == RESULT_OK) {
					officename = data.getStringExtra("office_name");
					// The department id is looked up by the chosen name in Office's map, so the
					// name must match a key there.
					subject_id = Office.getMap().get(officename);
					tv_office_name.setText(officename);
				}
				break;
			case TECHNICAL:
				if (resultCode == RESULT_OK) {
					String tech = data.getStringExtra("hospital");
					tv_technical.setText(tech);
					// Only the five known titles map to an id; any other text leaves
					// professional_title null.
					professional_title = parseStringToId(tech);

				}
				break;
			case EDIT_TECHNICAL:
				if (resultCode == RESULT_OK) {
					professional_title = data.getStringExtra("hospitalname");
					tv_technical.setText(professional_title);

				}
				break;
			case EDIT_CONFIRM:
				if (resultCode == RESULT_OK) {
					identityCard = data.getStringExtra("idcard");
					id_card.setText(identityCard);
				}
				break;
// 相册选取照片
			case SELECT_PHOTO:
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					// The gallery image is cropped before use, like a camera capture.
					cropPhoto(uri);
				}
				break;
// 相机拍摄
			case TAKE_PHOTO:
				if (resultCode == RESULT_OK) {
					File temp = new File(path + "/certificate.jpg");
					// 裁剪照相图片
					Uri uri1 = Uri.fromFile(temp);
					cropPhoto(uri1);
				}
				break;
// 取得裁剪后的图片
			case BITMAP:
				if (resultCode == RESULT_OK) {
					// The crop request set "return-data", so the 300x300 bitmap comes back inline
					// in the "data" extra.
					Bitmap head = (Bitmap) data.getExtras().getParcelable(
							"data");
					try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// PNG is lossless, so the quality value has no effect. Base64.DEFAULT
						// inserts line breaks into the encoded text that is stored and sent.
						head.compress(Bitmap.CompressFormat.PNG, 100, baos);
						baos.close();
						byte[] buffer = baos.toByteArray();
						// `tag` picks the field: 1 for the head portrait, 2 for work card 1, 3 for
						// work card 2. The bitmap is shown in whichever view `certificate` points
						// to.
						if (tag == 1) {
							head_portrait = Base64.encodeToString(buffer, 0, buffer.length,
									Base64.DEFAULT);
						} else if (tag == 2) {
							work_card1 = Base64.encodeToString(buffer, 0, buffer.length,
									Base64.DEFAULT);
						} else if (tag == 3) {
							work_card2 = Base64.encodeToString(buffer, 0, buffer.length,
									Base64.DEFAULT);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					certificate.setImageBitmap(head);
				}
				break;
			case INTRODUCTION:
				if (resultCode == RESULT_OK) {
					// EditHospitalActivity returns its edited text in the "hospitalname" extra for
					// every type, so introduction and skill read that same key.
					content = data.getStringExtra("hospitalname");
					tv_introduction.setText(content);
				}
				break;
			case SKILL:
				if (resultCode == RESULT_OK) {
					skilled_project = data.getStringExtra("hospitalname");
					tv_skill.setText(skilled_project);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Converts a displayed title to its server id, from "住院医师" as "1" up to "其他" as "5"; it is the
	 * inverse of parseIdToString. Unknown text returns null.
	 */
	public String parseStringToId(String tech) {
		String id = null;
		switch (tech) {
			case "住院医师":
				id = "1";
				break;
			case "主治医师":
				id = "2";
				break;
			case "副主任医师":
				id = "3";
				break;
			case "主任医师":
				id = "4";
				break;
			case "其他":
				id = "5";
				break;
		}
		return id;
	}

	/**
	 * Image slot for the pending photo: 1 for the head portrait, 2 for work card 1, 3 for work
	 * card 2. It is set in onClick, saved in onSaveInstanceState and read in the BITMAP case.
	 */
	int tag;
	/**
	 * Opens the system crop screen for `uri` with a 1:1 aspect ratio and a 300x300 output. Its
	 * result arrives under BITMAP.
	 */
	private void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 可裁剪
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, BITMAP);
	}
	/**
	 * Department name from the OFFICE result or from the server's subject_name.
	 */
	String officename;

	/**
	 * Loads the saved profile and copies each value into both its field and its view. As a result,
	 * saving without editing resends the server's own values, including the image strings.
	 */
	public void getInformationFromNet() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("client_key","YOUR_CLIENT_KEY");
			jsonObject.put("device_id",IMEIUtil.getIMEI(this));
			jsonObject.put("token",token);
			jsonObject.put("doctor_id",doctorId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		GetDataByVolley.getJsonByPost(this, "https://api.doctor-portal.example/V2/Doctor/get_myinfo", jsonObject, TAG,
				new GetDataByVolley.CallBack() {
					@Override
					public void returnData(Object result) {
						String resulter = result.toString();
						try {
							JSONObject object = new JSONObject(resulter);
							String state = object.getString("state");
							if ("10000".equals(state)) {
								JSONObject data = object.getJSONObject("data");

								content = data.getString("content");
								tv_introduction.setText(content);

								professional_title = data.getString("professional_title");
								tv_technical.setText(parseIdToString(professional_title));
								String sex = data.getString("sex");
								if ("1".equals(sex)) {
									sexy = "男";
								} else if ("0".equals(sex)) {
									sexy = "女";
								}
								tv_sexy.setText(sexy);


								hospital_id = data.getString("hospital_id");
								subject_id = data.getString("subject_id");
								officename = data.getString("subject_name");
								// org.json's getString returns the text "null" for a JSON null, so
								// that text is turned into an empty field and an empty view.
								if (!"null".equals(officename)) {
									tv_office_name.setText(officename);
								} else {
									officename = "";
									tv_office_name.setText("");
								}
								hospital_names = data.getString("hospital_name");
								if (!"null".equals(hospital_names)) {
									tv_hospial.setText(hospital_names);
								} else {
									hospital_names = "";
									tv_hospial.setText("");
								}


								identityCard = data.getString("identity_card");
								nickname = data.getString("name");
								tv_nick_name.setText(nickname);
								id_card.setText(identityCard);

								skilled_project = data.getString("skilled_project");
								tv_skill.setText(skilled_project);

								head_portrait = data.getString("head_portrait");
								work_card2 = data.getString("work_card_2");
								work_card1 = data.getString("work_card_1");

								// The bindings follow the `tag` mapping: the head portrait goes to
								// pic1, work card 1 to pic2 and work card 2 to pic3.
								x.image().bind(certificate_pic1, data.getString("head_portrait"));
								x.image().bind(certificate_pic3, data.getString("work_card_2"));
								x.image().bind(certificate_pic2, data.getString("work_card_1"));


							} else {
								String message = object.getString("message");
								Toast.makeText(MyProfileActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * String.valueOf turns a null id into "null", which matches no case, so the method returns
	 * null instead of throwing.
	 */
	public String parseIdToString(String id) {
		String pro = null;
		switch (String.valueOf(id)) {
			case "1":
				pro = "住院医师";
				break;
			case "2":
				pro = "主治医师";
				break;
			case "3":
				pro = "副主任医师";
				break;
			case "4":
				pro = "主任医师";
				break;
			case "5":
				pro = "其他";
				break;
		}
		return pro;
	}

}
