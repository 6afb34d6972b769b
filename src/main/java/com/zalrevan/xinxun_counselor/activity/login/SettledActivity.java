/*
 * Collects the first page of a counselor registration form into the shared RegisterBean singleton,
 * validates it, and checks a verification code before opening SettledSecondActivity. Pickers and
 * uploads report back as messages on handler, whose what codes say which bean field to fill, while
 * the free-text fields are copied in only when toNext runs. Getting a code goes from the code
 * button to phoneHandler, which checks the phone, then to codeHandler, which sends the code and
 * runs a one-second countdown driven by runnable. toNext validates the bean, then saveHandler asks
 * the server to check the code, and a result code of 200 finishes this page.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.bean.ChoiceApplyTypeBean;
import com.zalrevan.xinxun_counselor.bean.RegisterBean;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.DialogUtil;
import com.zalrevan.xinxun_counselor.utils.HttpSendFileUtil;
import com.zalrevan.xinxun_counselor.utils.LoadingUtil;
import com.zalrevan.xinxun_counselor.utils.PopWindowUtil;
import com.zalrevan.xinxun_counselor.utils.camerautil.CameraUtil;
import com.zalrevan.xinxun_counselor.utils.city.CityUtil;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.PhoneUtil;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_counselor.utils.sheet.SheetUtil;

import java.io.File;
import java.util.List;

public class SettledActivity extends BaseActivity implements BarInterface
{
    @BindView(R.id.title_image)
    RelativeLayout titleImage;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.click_name)
    RelativeLayout clickName;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.click_adress)
    RelativeLayout clickAdress;
    @BindView(R.id.ed_number)
    EditText edNumber;
    @BindView(R.id.click_number)
    RelativeLayout clickNumber;
    @BindView(R.id.image_number_positive)
    SimpleDraweeView imageNumberPositive;
    @BindView(R.id.click_number_positive)
    RelativeLayout clickNumberPositive;
    @BindView(R.id.image_number_otherside)
    SimpleDraweeView imageNumberOtherside;
    @BindView(R.id.click_number_otherside)
    RelativeLayout clickNumberOtherside;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.click_sex)
    RelativeLayout clickSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.click_birthday)
    RelativeLayout clickBirthday;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.click_education)
    RelativeLayout clickEducation;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.click_phone)
    RelativeLayout clickPhone;
    @BindView(R.id.ed_psd)
    EditText edPsd;
    @BindView(R.id.ed_repsd)
    EditText edRepsd;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.item_code)
    TextView itemCode;

    /**
     * Built in findView; drives the address picker, which reports province, city and area as
     * handler messages 21, 22 and 23.
     */
    CityUtil cityUtil;
    /**
     * Created lazily by whichever path first needs a dialog (message 6, toNext or the code
     * button), then shared by all handlers; closed in onDestroy.
     */
    LoadingUtil loadingUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settledfirst);
        // Clears the singleton first so values from an earlier pass through the flow are not
        // carried into this one, since the later checks read only the bean.
        RegisterBean.getInstence().clear();
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    public void setBar()
    {
        BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        barpanel.setBar("咨询师入驻", "", View.GONE, null);
        barpanel.getBack().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                back();
            }
        });
    }

    @Override
    protected void findView()
    {
        // Creates the two handlers that pickers, uploads and toNext post to; they must exist
        // before any click can reach them.
        addHandler();
        addSaveHandler();

        cityUtil = new CityUtil();
    }

    /**
     * click_name, click_number and click_phone are bound here but have no case below, so tapping
     * those rows does nothing.
     */
    @OnClick({R.id.click_sex, R.id.click_adress, R.id.click_number_positive, R.id.click_number_otherside, R.id.click_birthday, R.id.click_education, R.id.click_name, R.id.click_number, R.id.click_phone,})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.click_sex:
                openSexSelector(view);
                break;
            case R.id.click_adress:
                openAdressSelector(view);
                break;
            case R.id.click_number_positive:
                // 100 and 101 become the gallery request codes; the same numbers come back as
                // handler messages that fill the front and back ID images.
                openImageSelector(view, 100);
                break;
            case R.id.click_number_otherside:
                openImageSelector(view, 101);
                break;
            case R.id.click_birthday:
                openBirthSelector(view);
                break;
            case R.id.click_education:
                openEducationSelector(view);
                break;
        }
    }

    public void openSexSelector(View v)
    {
        // The sheet reports the picked index as message 1 on handler.
        SheetUtil.openSheetForSex(this, handler, 1, "男", "女");
    }

    public void openAdressSelector(View v)
    {
        cityUtil.addressChoice(tvAdress, handler, 21, 22, 23);
    }

    public void openImageSelector(View v, int code)
    {
        IntentAlbumUtils.getInstence().openSystemGallery(this, code);
    }

    public void openBirthSelector(View v)
    {
        // The chosen day arrives as message 3 with the date text as obj.
        PopWindowUtil.timeChoiceOfDay(this, v, handler, 3);
    }

    public void openEducationSelector(View v)
    {
        // The option list is parsed from the education code table JSON; the picked value returns
        // as message 4.
        List<ChoiceApplyTypeBean> list = FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.education);
        PopWindowUtil.openChoiceList(this, tvEducation, list, handler, 4);
    }

    /**
     * Main-thread handler for picker results, upload results, the loading dialog and closing the
     * activity; it is null until findView runs addHandler.
     */
    private Handler handler;

    private void addHandler()
    {
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1://1性别
                        // obj holds the picked index, so "1" parses to 1 and shows 女, 0 shows 男,
                        // and any other value also shows 女; the index itself is stored as the sex.
                        int sex = Integer.parseInt(String.valueOf(msg.obj));
                        if (sex == 0)
                        {
                            tvSex.setText("男");
                        } else
                        {
                            tvSex.setText("女");
                        }
                        RegisterBean.getInstence().setSex(sex);
                        break;
                    case 100://上传身份证正面照
                        // obj is the image path string; the front image goes to cert_image, which
                        // checkDataBean requires.
                        imageNumberPositive.setImageURI(UriUtil.getUri((String) msg.obj));
                        RegisterBean.getInstence().setCert_image(String.valueOf(msg.obj));
                        break;
                    case 101://上传身份证背面照
                        imageNumberOtherside.setImageURI(UriUtil.getUri((String) msg.obj));
                        RegisterBean.getInstence().setCert_image2(String.valueOf(msg.obj));
                        break;
                    case 3://生日
                        String birth = String.valueOf(msg.obj);
                        tvBirthday.setText(birth);
                        RegisterBean.getInstence().setBirthday(birth);
                        break;
                    case 4://学历
                        // Only the bean is updated here; an education of 0 counts as not chosen in
                        // checkDataBean.
                        RegisterBean.getInstence().setEducation(Integer.parseInt(String.valueOf(msg.obj)));
                        break;
                    case 5://关闭
                        finish();
                        break;
                    case 6://显示加载
                        // Created here when a gallery decode starts before any other path needed a
                        // dialog.
                        if (loadingUtil == null)
                        {
                            loadingUtil = new LoadingUtil(SettledActivity.this);
                        }
                        loadingUtil.start();
                        break;
                    // Posted from the worker thread in setUri once the picked image is saved as a
                    // file; the upload starts from here, with its own loading in place of message 6's.
                    case 7:
                        loadingUtil.closeDialogNow();
                        // The request code stored when the gallery was opened decides whether the
                        // upload reports as 100 or 101.
                        sendMessageIMAGE((String) msg.obj, IntentAlbumUtils.getInstence().getCode());
                        break;
                    case 21://省
                        // Only the province is checked by checkDataBean; city and area may stay
                        // empty.
                        RegisterBean.getInstence().setProvince(String.valueOf(msg.obj));
                        break;
                    case 22://市
                        RegisterBean.getInstence().setCity(String.valueOf(msg.obj));
                        break;
                    case 23://区
                        RegisterBean.getInstence().setArea(String.valueOf(msg.obj));
                        break;
                    case 99://选图失败
                        // Shows the failure text posted by the decode thread in the loading
                        // dialog.
                        loadingUtil.error((String) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * Order matters: the text fields are copied into the bean before the checks read it, and the
     * server check starts only when every check passes.
     */
    public void toNext(View v)
    {
        // Returns at once when CheckClickTime's check returns false.
        if (!CheckClickTime.getInstence().check())
        {
            return;
        }
        setDataBean();
        //检查数据的完整性
        try
        {
            // The first failing check throws and its message becomes the toast, so only one
            // problem is shown per tap.
            checkDataBean();
        } catch (Exception e)
        {
            ToastShow.showShort(this, e.getMessage());
            return;
        }
        if (loadingUtil == null)
        {
            loadingUtil = new LoadingUtil(this);
        }
        loadingUtil.start("正在验证");
        // The code check itself is sent from saveHandler message 1.
        saveHandler.sendEmptyMessage(1);
    }

    /**
     * Copies the four free-text fields; the code and repeat-password fields are not stored and are
     * read straight from the views by the checks.
     */
    private void setDataBean()
    {
        RegisterBean.getInstence().setRealname(edName.getText().toString());
        RegisterBean.getInstence().setCert_number(edNumber.getText().toString());
        RegisterBean.getInstence().setPhone(edPhone.getText().toString());
        RegisterBean.getInstence().setPwd(edPsd.getText().toString());
    }

    /**
     * Checks run in the listed order and sex, city and area are not checked; for example, a repeat
     * password that differs is reported only after the phone has passed PhoneUtil.isMobileNO.
     */
    private void checkDataBean() throws Exception
    {
        if (StringUtil.isEmpty(RegisterBean.getInstence().getRealname()))
        {
            throw new Exception("姓名不能为空！");
        } else if (StringUtil.isEmpty(RegisterBean.getInstence().getProvince()))
        {
            throw new Exception("所在地不能为空！");
        } else if (StringUtil.isEmpty(RegisterBean.getInstence().getCert_number()))
        {
            throw new Exception("身份证号码不能为空！");
        } else if (StringUtil.isEmpty(RegisterBean.getInstence().getCert_image()))
        {
            throw new Exception("请上传身份证正面照！");
        } else if (StringUtil.isEmpty(RegisterBean.getInstence().getCert_image2()))
        {
            throw new Exception("请上传身份证背面照！");
        } else if (StringUtil.isEmpty(RegisterBean.getInstence().getBirthday()))
        {
            throw new Exception("出生日期不能为空！");
        } else if (RegisterBean.getInstence().getEducation() == 0)
        {
            throw new Exception("请选择学历！");
        } else if (StringUtil.isEmpty(RegisterBean.getInstence().getPhone()))
        {
            throw new Exception("手机号码不能为空！");
        } else if (!PhoneUtil.isMobileNO(RegisterBean.getInstence().getPhone()))
        {
            throw new Exception("手机号码格式有误！");
        } else if (StringUtil.isEmpty(RegisterBean.getInstence().getPwd()))
        {
            throw new Exception("密码不能为空！");
        } else if (StringUtil.isEmpty(edCode.getText().toString()))
        {
            throw new Exception("验证码不能为空！");
        } else if (!RegisterBean.getInstence().getPwd().equals(edRepsd.getText().toString()))
        {
            throw new Exception("两次输入的密码不一致！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, so a result code of 200 always fails the first test and then finishes
        // this activity; any other non-OK code, such as a cancel (0), just returns.
        if (resultCode != RESULT_OK || resultCode == 200)
        {
            if (resultCode == 200)
            {
                finish();
            }
            return;
        }
        // The album helper turns the gallery result into one of three callbacks: a path, which is
        // uploaded directly; a File, which is ignored; or a content Uri, which is decoded first.
        IntentAlbumUtils.getInstence().onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhotoSuccess()
        {
            @Override
            public void setPhoto(String path)
            {
                sendMessageIMAGE(path, IntentAlbumUtils.getInstence().getCode());
            }

            @Override
            public void setFile(File file)
            {

            }

            @Override
            public void setUri(final Uri uri)
            {
                // Decoding and saving run off the main thread. Results return through handler 6
                // (show loading), 7 (upload the saved path) and 99 (failure).
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            handler.sendEmptyMessage(6);
                            // The image is read through the content resolver of the activity held
                            // by MyApp.
                            final Bitmap photo = MediaStore.Images.Media.getBitmap(MyApp.getApp().activity.getContentResolver(), uri);
                            // Writes the decoded bitmap out and yields the saved file's path for
                            // upload.
                            String path = CameraUtil.saveToString(photo);
                            Log.d("Settled", "setPicToView path = " + path);
                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = path;
                            handler.sendMessage(message);
                        } catch (Exception e)
                        {
                            // On failure no message 7 is posted; message 99 shows the failure and
                            // closes the loading dialog.
                            LogTool.ex(e);
                            handler.sendMessage(MyMessage.getMessage(99, "图片读取失败！"));
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * Starts an upload of the file at path; code goes along with handler so the result can be
     * matched to the front (100) or back (101) image.
     */
    private void sendMessageIMAGE(String path, int code)
    {
        HttpSendFileUtil httpSendFileUtil = new HttpSendFileUtil(path, "01", handler, code);
        httpSendFileUtil.start();
    }

    /**
     * Drives the code check for toNext: message 1 sends the request, 0 handles the JSON reply, 2
     * finishes, 99 shows an error.
     */
    private Handler saveHandler;

    private void addSaveHandler()
    {
        saveHandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj))
                        {
                            loadingUtil.success("验证成功！");
                            edCode.setText("");
                            // Opens the second page with request code 200; onActivityResult
                            // finishes this page when it gets back a result code of 200.
                            IntentToActivity.intentActivityForResult(SettledActivity.this.app.activity, SettledSecondActivity.class, 200);
                        } else
                        {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        // Stops any running countdown and resets the code button before the check
                        // is sent.
                        codeHandler.sendEmptyMessage(3);
                        app.HTTP.checkVerificationCode(saveHandler, edPhone.getText().toString(), edCode.getText().toString(), RegisterBean.getInstence().getPhone());
                        break;
                    case 2:
                        finish();
                        break;
                    case 99:
                        loadingUtil.error((String) msg.obj);
                        break;
                }
            }
        };
    }

    //---------------------------------获取验证码逻辑开始-----------------------
    private Handler phoneHandler = new Handler()
    {
        // Checks the phone before a code is requested: message 1 asks the server, 0 reads the
        // reply's code and msg fields, 99 shows an error.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // The reply is parsed once per field; only L10052 (show msg as an error) and
                    // L10053 (go on to request a code) are acted on, and any other code does
                    // nothing here.
                    String code = JSON.parseObject((String) msg.obj).getString("code");
                    String m = JSON.parseObject((String) msg.obj).getString("msg");
                    if (code.equalsIgnoreCase("L10052"))
                    {
                        loadingUtil.error(m);
                    } else if (code.equalsIgnoreCase("L10053"))
                    {
                        loadingUtil.success("验证成功！");
                        startGetCode(edPhone.getText().toString());
                    }
                    break;
                case 1:
                    app.HTTP.checkPhone(phoneHandler, edPhone.getText().toString());
                    break;
                case 99:
                    loadingUtil.error((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * isGettingCode stays true while a countdown runs, which makes the code button ignore taps;
     * currt is the seconds left.
     */
    boolean isGettingCode = false;
    int currt = 60;

    /**
     * Posts the phone to codeHandler, whose message 1 sends the code request.
     */
    private void startGetCode(String phone)
    {
        codeHandler.sendMessage(MyMessage.getMessage(1, phone));
    }

    private Handler codeHandler = new Handler()
    {
        // Sends the code and runs the countdown: 1 sends, 0 reads the reply and starts counting, 2
        // is one tick, 3 resets the button, 99 shows an error.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj))
                    {
                        ToastShow.showShort(app.activity, "发送成功！");
                        isGettingCode = true;
                        currt = 60;
                        itemCode.setTextColor(getResources().getColor(R.color.grayc0));
                        itemCode.setBackgroundResource(R.drawable.circular4_f0grline1_white);
                        // The first tick runs one second later; the button text only changes once
                        // runnable first runs.
                        codeHandler.postDelayed(runnable, 1000);
                    } else
                    {
                        ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    break;
                case 1:
                    // msg.obj is the phone from startGetCode; the field text is passed as well.
                    app.HTTP.sendIdentCode(codeHandler, msg.obj + "", edPhone.getText().toString());
                    break;
                case 2:
                    currt--;
                    codeHandler.postDelayed(runnable, 1000);
                    break;
                case 3:
                    isGettingCode = false;
                    itemCode.setText("获取验证码");
                    itemCode.setBackgroundResource(R.drawable.circular4_f0grline1_white);
                    itemCode.setTextColor(getResources().getColor(R.color.green64));
                    // Drops any pending tick so the countdown stops even with seconds left.
                    codeHandler.removeCallbacks(runnable);
                    break;
                case 99:
                    ToastShow.showShort(app.activity, (String) msg.obj);
                    break;
            }
        }
    };
    /**
     * Each run shows the seconds left and posts message 2, which subtracts one and schedules the
     * next run a second later; from 60 the button shows 60s, 59s down to 1s, then 0s on the run
     * after currt hits 0, when message 3 resets it, about 61 seconds in all.
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (currt <= 0)
            {
                itemCode.setText("0s重新获取");
                codeHandler.sendEmptyMessage(3);
            } else
            {
                itemCode.setText(currt + "s重新获取");
                codeHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Ignored while a countdown runs; an empty or invalid phone only shows a toast, while a valid
     * one opens the loading dialog and starts the phone check through phoneHandler.
     */
    @OnClick(R.id.item_code)
    public void onClick()
    {
        if (!isGettingCode)
        {
            String phone = edPhone.getText().toString();
            if (phone.length() > 0)
            {
                if (!PhoneUtil.isMobileNO(phone))
                {
                    ToastShow.showShort(app.activity, "手机号填写有误！");
                } else
                {
                    if (loadingUtil == null)
                    {
                        loadingUtil = new LoadingUtil(this);
                    }
                    loadingUtil.start("验证手机...");
                    phoneHandler.sendEmptyMessage(1);
                }
            } else
            {
                ToastShow.showShort(app.activity, "请先填写手机号！");
            }
        }
    }
//---------------------------------获取验证码逻辑结束-----------------------

    @Override
    protected void onDestroy()
    {
        // loadingUtil is only created on demand, so it may still be null here.
        if (loadingUtil != null)
        {
            loadingUtil.closeDialogNow();
        }
        // Stops a running code countdown.
        codeHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * The back key and the bar's back button both ask for confirmation instead of leaving at once.
     */
    @Override
    public void onBackPressed()
    {
        back();
    }

    public void back()
    {
        // Confirming posts message 5 to handler, which finishes the activity.
        DialogUtil.displayFrame("确定退出入驻流程？", handler, MyMessage.getMessage(5, ""), "退出", "取消");
    }
}
