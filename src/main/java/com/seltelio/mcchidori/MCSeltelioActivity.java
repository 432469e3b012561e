/*
 * Demo activity that wires each button to one SDK feature: a custom report, hex conversion, file
 * sharing, log-file upload, xlog writing and a download with a progress bar. onCreate inflates the
 * layout, binds every view field, logs an identifier and then attaches the click listeners. Upload
 * and download targets resolve their directory the same way, preferring external storage and
 * falling back to app-private storage. Download callbacks are wrapped in runOnUiThread, so view
 * and Toast work runs on the main thread whichever thread OkHttpUtils calls back on.
 */
package com.seltelio.mcchidori;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.seltelio.base.SeltelioReport;
import com.seltelio.model.SeltelioModel;
import com.seltelio.utils.SeltelioShareUtils;
import com.seltelio.utils.SeltelioUtils;
import com.seltelio.utils.OkHttpUtils;
import com.seltelio.utils.SeltelioLogUtils;
import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * 测试xlog 实例代码
 */
public class MCSeltelioActivity extends AppCompatActivity {
    /**
     * Simple class name, used both as the logcat tag and as the w_url of the custom report.
     */
    private final String TAG = MCSeltelioActivity.class.getSimpleName();

    private TextView decimalToHex;

    private TextView chidroiShare;
    private TextView chidroiUploadLog;
    private TextView chidroiUploadXLog;
    private TextView chidroiZip;
    private TextView chidroiLogWrite;
    private TextView chidroiFileDown;
    private TextView report;
    /**
     * The progress bar and its percentage label are updated only by the download listener.
     */
    private ProgressBar seltelioPb;
    private TextView seltelioPbTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mc_seltelio);
        Log.w(TAG, "onCreate =>onCreate");
        // Goes through SeltelioLogUtils (xlog) rather than android.util.Log, so this line ends up in
        // the xlog output and not only logcat.
        SeltelioLogUtils.i("onCreate =>onCreate xlog");
        // Views must be bound before setListener runs; otherwise each setOnClickListener call
        // would hit a null field and throw a NullPointerException.
        findViewById();
        init();
        setListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w(TAG, "onPause =>onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume =>onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.w(TAG, "onStop =>onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * No-argument overload of Activity.findViewById. Each inner call passes an id, so it resolves
     * to the framework method and fills the fields from activity_mc_seltelio.
     */
    private void findViewById() {
        report = findViewById(R.id.report);
        decimalToHex = findViewById(R.id.decimalToHex);
        chidroiShare = findViewById(R.id.chidroiShare);
        chidroiUploadLog = findViewById(R.id.chidroiUploadLog);
        chidroiUploadXLog = findViewById(R.id.chidroiUploadXLog);
        chidroiZip = findViewById(R.id.chidroiZip);
        chidroiLogWrite = findViewById(R.id.chidroiLogWrite);
        chidroiFileDown = findViewById(R.id.chidroiFileDown);
        seltelioPb = findViewById(R.id.seltelioPb);
        seltelioPbTv = findViewById(R.id.seltelioPbTv);
    }


    /**
     * Only logs the value from SeltelioUtils.getVud2; nothing is stored.
     */
    private void init() {
        String vud = SeltelioUtils.getVud2();
        Log.w(TAG, "vud:" + vud);
    }


    private void setListener() {
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every builder field is set, with TAG as w_url. The one built report is then sent
                // twice, once through log and once through custom, each with its own key string.
                SeltelioReport ch = new SeltelioReport.Report()
                        .setW_url(TAG)
                        .setCtm_key("ctm_key")
                        .setCtm_succ(0)
                        .setCtm_avgv1(0)
                        .setCtm_avgv2(0)
                        .setCtm_avgv3(0)
                        .setCtm_avgv4(0)
                        .setCtm_avgv5(0)
                        .setW_ext("w_ext")
                        .setCtm_c1("ctm_c1")
                        .setCtm_c2("ctm_c2")
                        .setCtm_c3("ctm_c3")
                        .setCtm_c4("ctm_c4")
                        .setCtm_c5("ctm_c5")
                        .build();
                ch.log("testh5op-nuiop2");
                ch.custom("comtest1-26pm9l");
            }
        });


        decimalToHex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = 14;
                // The same input, 14, goes through three helpers; the result of intToHex2 is not
                // kept.
                String content = SeltelioUtils.decimalToHex(i);
                String content2 = SeltelioUtils.intToHex(i);
                SeltelioUtils.intToHex2(i);
                Log.w(TAG, "vud:content:" + content + "\n content2:" + content2+ "\n content3:" + content);
            }
        });
        chidroiShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String logFilePath = "";
                SeltelioShareUtils.shareFile(MCSeltelioActivity.this, logFilePath);

            }
        });
        //上传 xLog 文件
        chidroiUploadLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timestamp = getCurrentTime("yyyyMMdd");
                // The date pattern makes one file name per day, e.g. Seltelio_20240131.xlog, so
                // only today's log is targeted.
                String xLogFile = "Seltelio_" + timestamp + ".xlog";
                // When external storage is mounted, the directory is the external root plus /Aes;
                // otherwise it is getFilesDir() plus /Aes. The same file name is used either way.
                String xLogPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        ? Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Aes"
                        : MCSeltelioActivity.this.getFilesDir().getAbsolutePath() + File.separator + "Aes";
                File file = new File(xLogPath, xLogFile);
                if (file.exists()) {
                    if (file.isFile()) {
                    }
                }
                // The upload is requested whether or not the file was found. Directory and file
                // name are passed separately, along with a report key, a type, an action, a
                // description and two flags set to true.
                SeltelioModel.getInstance().seltelioUploadLogFile("testh5op-nuiop2", "logFile", "logFileUpLoad", "千鸟腾讯XLog日志测试", xLogPath, xLogFile, true,true);

            }
        });
        chidroiUploadXLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same storage fallback as the xlog upload, but under Abcdef and with a fixed file
                // name instead of a dated one.
                String xLogPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        ? Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Abcdef"
                        : MCSeltelioActivity.this.getFilesDir().getAbsolutePath() + File.separator + "Abcdef";
                SeltelioModel.getInstance().seltelioUploadLogFile("testh5op-nuiop2", "logFile", "logFileUpLoad", "千鸟XLog日志测试", xLogPath, "abcdecf.log", true, true);
            }
        });
        chidroiZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only resolves and logs the target directory through xlog; nothing is compressed
                // here.
                String xLogPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        ? Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Abcdef"
                        : MCSeltelioActivity.this.getFilesDir().getAbsolutePath() + File.separator + "Abcdef";
                SeltelioLogUtils.i("xLogPath->" + xLogPath);
            }
        });

        //把Xlogg内容写入到log里面
        chidroiLogWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the clicked view's toString into the xlog output rather than logcat.
                SeltelioLogUtils.i("MCSeltelioActivity->v：" + v);
            }

        });
        chidroiFileDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String xLogPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        ? Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Abcdef"
                        : MCSeltelioActivity.this.getFilesDir().getAbsolutePath() + File.separator + "Abcdef";
                // Saves the download as abcdecfg.apk in the resolved Abcdef directory. A progress
                // listener drives the bar, and a result callback shows either the error text or
                // the response.
                OkHttpUtils.getInstance().download("https://img-oss.example/amp/default/app/mall_android_stage_debug_20210707102830_7590.apk", xLogPath, "abcdecfg.apk", new OkHttpUtils.ResponseProgress() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength, boolean done) {
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                // Multiplying before dividing keeps precision in long arithmetic.
                                // For example, 512 of 2048 bytes gives 51200 / 2048 = 25, shown as
                                // "25%". Dividing first would give 0 until the download finished.
                                int a = (int) (currentBytes * 100 / contentLength);
                                seltelioPb.setProgress(a);
                                seltelioPbTv.setText(a + "%");
                            }
                        });
                    }
                }, new OkHttpUtils.ResponseCallBack() {
                    @Override
                    public void onFailure(String errStr) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure text from OkHttpUtils is shown as a long toast.
                                Toast.makeText(MCSeltelioActivity.this, errStr, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The response string is shown as-is in a long toast.
                                Toast.makeText(MCSeltelioActivity.this, response, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }

        });

    }

    /**
     * Formats the current time in the default locale. A new SimpleDateFormat is made for each
     * call, so no formatter instance is shared between threads.
     */
    private String getCurrentTime(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * Builds an archive at folderPath/chi.zip. The parameter named zipFile is the source to add,
     * and zipFile1 is the archive. A null or empty password leaves the entries unencrypted. Any
     * exception is caught and printed, so the caller gets no failure signal.
     */
    private void zip4j(String folderPath, File zipFile, String password) {
        String savePath = folderPath + "/" + "chi.zip";
        try {
            ZipFile zipFile1 = new ZipFile(savePath);
            ZipParameters parameters = new ZipParameters();
            //文件压缩方式
            parameters.setCompressionMethod(CompressionMethod.DEFLATE);
            //压缩级别
            parameters.setCompressionLevel(CompressionLevel.NORMAL);

            // 设置压缩文件加密
            if (!TextUtils.isEmpty(password)) {
                // These settings must be on the parameters before addFolder or addFile, because
                // the entries are written with whatever the parameters hold at that time.
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(EncryptionMethod.AES);
                parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
                // 设置压缩密码
                zipFile1.setPassword(password.toCharArray());
            }
            // A source that is neither a directory nor a file, such as a missing path, matches
            // neither branch, so nothing is added.
            if (zipFile.isDirectory()) {
                zipFile1.addFolder(zipFile, parameters);
            } else if (zipFile.isFile()) {
                zipFile1.addFile(zipFile, parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
