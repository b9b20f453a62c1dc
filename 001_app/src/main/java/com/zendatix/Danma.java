/*
 * Runs a card-code activation check against a form-encoded HTTP endpoint and keeps the app behind
 * a prompt until the server accepts a code. Bwww starts a background thread that posts the code
 * saved in the "config" preferences together with a device code. A 32-character reply line counts
 * as valid, while some negative replies open the prompt built by tankuang. The prompt posts what
 * the user typed in the same request format, saves the code and closes on a 32-character reply,
 * and turns other replies into toasts. Both paths share the context field, serverUrl and the
 * "code" preference, and each worker thread prepares its own Looper before it touches toasts or
 * dialogs.
 */
package com.zendatix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Holds the context used for preferences, toasts and the dialog. It extends Thread but defines no
 * run(), and the checks run on separately created threads.
 */
public class Danma extends Thread {
    // activation server: system property danma.server, this machine when unset
    public static String serverUrl = System.getProperty("danma.server", "http://127.0.0.1:8093") + "/api.php";
    /**
     * Shared by tankuang and the inner myRunnable, and both create toasts and an AlertDialog from
     * it, so it must be able to host a dialog.
     */
    private Context context;
    /**
     * Receives the dialog returned by show() in tankuang.
     */
    private AlertDialog alertDialog;
    public Danma(Context context)
    {
        this.context=context;
    }
    /**
     * The argument is not used, and the check reads the context given to the constructor. Returns
     * at once, because the network work happens on the new thread.
     */
    public void Bwww(Context context)
    {
        Thread mythread=new Thread(new myRunnable());
        mythread.start();

    }
    /**
     * Builds and shows a non-cancelable prompt for an activation code. myRunnable calls it from a
     * worker thread that has prepared a Looper, so in that case the dialog belongs to that thread.
     */
    public void tankuang()
    {
        // Single input field, whose trimmed text is sent as c2.
        final EditText edit=new EditText(context);
        edit.setHint(" ");

       // setCancelable(false) below means back presses and outside touches do not close it. The
       // only ways out are a server-accepted code or the cancel button, which ends the process.
       alertDialog=new AlertDialog.Builder(context).setTitle("请输入激活码").setView(edit).setPositiveButton("确定", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Trimmed so that a code padded with spaces is sent without them, and a blank
                // entry falls into the empty check below.
                final String Text= edit.getText().toString().trim();
                // keep the dialog open after the button click
                try
                {
                    // The field is looked up on the direct superclass of the dialog's runtime
                    // class. If it is not found there, the exception is printed and the button
                    // closes the dialog as usual.
                    Field field = dialog.getClass().getSuperclass().getDeclaredField( "mShowing" );
                    field.setAccessible( true );
                    field.set(dialog, false );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                // An empty entry sends nothing and only shows a short toast. The dialog remains
                // because mShowing was already cleared above.
                if(Text.equals(""))
                {
                    // Duration 0 is Toast.LENGTH_SHORT. This runs on the click thread, so no
                    // Looper setup is needed here.
                    Toast.makeText(context,"激活码不能为空",0).show();
                }
                else
                {
                    // Network work happens off the click thread, and the captured Text and dialog
                    // are read from this new thread.
                    Thread mytextThread=new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // device code built from the lengths of the build properties
                            String model="35" + Build.BOARD.length() % 10+ Build.BRAND
                                    .length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE
                                    .length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST
                                    .length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER
                                    .length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT
                                    .length() % 10 + Build.TAGS.length() % 10 + Build.TYPE
                                    .length() % 10 + Build.USER.length() % 10;

                            // An exception in any setup step below is printed, and execution
                            // carries on with whatever value the variable holds at that point.
                            URL url=null;
                            try {
                                url = new URL(serverUrl);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            HttpURLConnection URLconnection=null;
                            try {
                                URLconnection=(HttpURLConnection) url.openConnection();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Output is enabled before the form body is written, and POST with
                            // caching off sends each check to the server.
                            URLconnection.setDoOutput(true);
                            URLconnection.setDoInput(true);
                            try {
                                URLconnection.setRequestMethod("POST");
                            } catch (ProtocolException e) {
                                e.printStackTrace();
                            }
                            URLconnection.setUseCaches(false);
                            URLconnection.setInstanceFollowRedirects(true);
                            // Matches the body built below, a URL-encoded form of name, c1, c2, c4
                            // and c5.
                            URLconnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                            try {
                                URLconnection.connect();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            String content = null;
                            try {
                                // Only c2, c4 and c5 are URL-encoded, and the other values are
                                // fixed text. Because model starts as the string "35", each length
                                // % 10 is appended as a digit rather than summed, giving 15
                                // characters. For example, a BOARD of length 7 and the BRAND
                                // "google" of length 6 add "7" then "6", so model begins "3576".
                                content = "name=" + "zdy_login" + "&c1=" + "YOUR_APP_ID" + "&c2=" + URLEncoder.encode(Text,"UTF-8") + "&c4=" + URLEncoder.encode("1.0","UTF-8" )+ "&c5=" + URLEncoder.encode(model,"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            PrintWriter out = null;
                            try {
                                out = new PrintWriter(URLconnection.getOutputStream());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // An exception from getOutputStream leaves out null, and the thread
                            // ends here with the prompt still open for another try.
                            if (out == null) {
                                // server unreachable: the code is not accepted, the prompt stays
                                return;
                            }
                            // close() finishes the request body before the response is read.
                            out.write(content);
                            out.flush();
                            out.close();
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(new InputStreamReader(URLconnection.getInputStream()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String line;
                            try {
                                // Each reply line is handled separately. The first line that
                                // reaches a Looper.loop() call keeps this thread inside that loop,
                                // so later lines are not read while it runs.
                                while ((line = reader.readLine()) != null) {
                                    // a 32-character reply means the code was accepted
                                    if (line.length()==32)
                                    {
                                        // Toast needs a Looper on the calling thread. prepare
                                        // gives this worker one, and loop() below runs its message
                                        // queue so the toast is processed.
                                        Looper.prepare();
                                        // Same preferences file and "code" key that myRunnable
                                        // reads, so a saved code is checked again the next time
                                        // Bwww runs.
                                        SharedPreferences sh = context.getSharedPreferences("config", context.MODE_MULTI_PROCESS);
                                        SharedPreferences.Editor editor = sh.edit();
                                        editor.putString("code",Text);
                                        // Written only on the prompt path, while myRunnable
                                        // updates "code" alone.
                                        editor.putString("UserName","1");
                                        // commit writes synchronously, so the values are stored
                                        // before the dialog is closed.
                                        editor.commit();
                                        Toast.makeText(context,"激活成功",0).show();
                                        // let the dialog close again
                                        try
                                        {
                                            // Restores mShowing so that the following dismiss call
                                            // actually closes the dialog.
                                            Field field = dialog.getClass().getSuperclass().getDeclaredField( "mShowing" );
                                            field.setAccessible( true );
                                            field.set(dialog, true );
                                        }
                                        catch ( Exception e )
                                        {
                                            e.printStackTrace();
                                        }
                                        // Called from this worker thread, not from the thread that
                                        // showed the dialog.
                                        dialog.dismiss();
                                        Looper.loop();
                                    }

                                    else
                                    {
                                        // Each known negative code maps to a fixed toast, for
                                        // example -401 for a wrong code and -410 for an expired
                                        // one. Any other line that is not 32 characters long is
                                        // shown by the last branch.
                                        if (line.equals("-401"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "激活码错误！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-402"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密机器码错误！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-403"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密IP错误！", 0).show();
                                            Looper.loop();
                                        }

                                        else if (line.equals("-404"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密类型错误！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-405"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密被禁用！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-406"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密不存在！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-407"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密未激活！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-408"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密已经使用！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-409"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "充值卡密错误！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-410"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密过期！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-420"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密在别的设备上登录！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-421"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密超过最大登录数,如果确定已经下线,请等60分钟后重试！", 0).show();
                                            Looper.loop();
                                        }
                                        else if (line.equals("-422"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "单码IP一样,无需转绑！", 0).show();
                                            Looper.loop();
                                        }

                                        else if (line.equals("-421"))
                                        {
                                            Looper.prepare();
                                            Toast.makeText(context, "卡密超过最大登录数,如果确定已经下线,请等60分钟后重试！", 0).show();
                                            Looper.loop();
                                        }


                                        else
                                        {
                                            Looper.prepare();
                                            // A reply the client does not recognise is displayed
                                            // exactly as received.
                                            Toast.makeText(context, line, 0).show();
                                            Looper.loop();
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Reached only when the reply has no lines at all, since every branch
                            // above ends in Looper.loop().
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            URLconnection.disconnect();
                        }
                    });
                    // The click handler returns right after starting the thread, so the dialog
                    // stays up until the reply is handled.
                    mytextThread.start();



                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling the prompt ends the whole process rather than only closing the
                // dialog.
                System.exit(0);
            }
        }).setCancelable(false).show();

    }



    /**
     * Startup check for a previously saved code. It reads the enclosing Danma's context, so it
     * must be created through an instance, as Bwww does.
     */
    public class myRunnable implements Runnable
    {
        @Override
        public void run()
        {

            SharedPreferences sh = context.getSharedPreferences("config", context.MODE_MULTI_PROCESS);

            // Empty when no code has been saved yet. The empty string is still sent as c2, and the
            // server's reply decides whether the prompt appears.
            String Text = sh.getString("code", "");
            // device code built from the lengths of the build properties
            String model="35" + Build.BOARD.length() % 10+ Build.BRAND
                    .length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE
                    .length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST
                    .length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER
                    .length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT
                    .length() % 10 + Build.TAGS.length() % 10 + Build.TYPE
                    .length() % 10 + Build.USER.length() % 10;

            URL url=null;
            try {
                url = new URL(serverUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection URLconnection=null;
            try {
                URLconnection=(HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            URLconnection.setDoOutput(true);
            URLconnection.setDoInput(true);
            try {
                URLconnection.setRequestMethod("POST");
            } catch (ProtocolException e) {
                e.printStackTrace();
            }
            URLconnection.setUseCaches(false);
            URLconnection.setInstanceFollowRedirects(true);
            URLconnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            try {
                URLconnection.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String content = null;
            try {
                // Same form and device code as the prompt path, so the server sees the same c5 for
                // this device on both paths.
                content = "name=" + "zdy_login" + "&c1=" + "YOUR_APP_ID" + "&c2=" + URLEncoder.encode(Text,"UTF-8") + "&c4=" + URLEncoder.encode("1.0","UTF-8" )+ "&c5=" + URLEncoder.encode(model,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            PrintWriter out = null;
            try {
                out = new PrintWriter(URLconnection.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (out == null) {
                // server unreachable: treated as a refused code
                Looper.prepare();
                // The prompt is created on this worker thread, and the loop() call that follows
                // runs the queue that drives it.
                tankuang();
                Looper.loop();
                return;
            }
            out.write(content);
            out.flush();
            out.close();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(URLconnection.getInputStream()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            String line;
            try {
                // Unlike the prompt path, lines other than 32-character ones, -401, -410 and -405
                // get no action, and the loop moves on to the next line.
                while ((line = reader.readLine()) != null) {
                    // a 32-character reply means the stored code is still valid
                    if (line.length()==32)
                    {
                        // Stores the code again as it was sent. The toast then relies on this
                        // thread's Looper.
                        Looper.prepare();
                        SharedPreferences prefs = context.getSharedPreferences("config", context.MODE_MULTI_PROCESS);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("code",Text);
                        editor.commit();
                        Toast.makeText(context,"激活成功",0).show();
                        Looper.loop();
                    }
                    else
                    {
                        // -401 is the reply the prompt path reports as a wrong code. Here it opens
                        // the empty prompt with no toast.
                        if(line.equals("-401"))
                        {
                            Looper.prepare();
                            tankuang();
                            Looper.loop();
                        }
                        else if(line.equals("-410"))
                        {
                            // Expired (-410) and disabled (-405) codes open the prompt and also
                            // show a toast giving the reason.
                            Looper.prepare();
                            tankuang();
                            Toast.makeText(context,"卡密过期！",0).show();
                            Looper.loop();
                        }
                        else if(line.equals("-405"))
                        {
                            Looper.prepare();
                            tankuang();
                            Toast.makeText(context,"卡密被禁用！",0).show();
                            Looper.loop();
                        }
                    }
                }
            } catch (IOException e) {
                // Read errors are printed, and the method goes on to close the reader and the
                // connection.
                e.printStackTrace();
            }
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after the reply ends without any line entering Looper.loop().
            URLconnection.disconnect();
        }

    }
}
