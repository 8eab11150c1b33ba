/*
 * Uploads locally stored user-activity records in the background and then clears them from the
 * local table. Each run fetches the "updated" rows and marks them in transit. It then hands
 * control to a Handler, which checks connectivity, starts an AsyncTask upload and, on its result,
 * deletes the accepted ids and the transit rows before stopping the service. The Handler and the
 * task share the fetched list, the DAO and the accepted-id list, so messages must come in the
 * order connectivity check, send, then result. Rows the server refuses, or every row when offline,
 * are re-created through the DAO so they outlast the transit cleanup.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.UserDataDAO;
import com.galvevik.faultdiagnostics.dto.UserDataDTO;
import com.galvevik.faultdiagnostics.remote.RemoteWebService;
import com.galvevik.faultdiagnostics.util.ConnectionDetector;

import java.util.ArrayList;

public class UserActivityService extends IntentService {

    private UserDataDAO userDataDAO;

    /**
     * Set in onHandleIntent and read later by the Handler and the upload task, so it must be
     * filled before the connectivity message is sent.
     */
    private ArrayList<UserDataDTO> userDataDTOArrayList;
    private int transactionCount;

    private SharedPreferences serviceSharedPreferences;
    /**
     * Record ids the server accepted. The send methods append to it on the task's background
     * thread, and the Handler deletes each id after the task reports back.
     */
    private final ArrayList<Integer> deletionAL = new ArrayList<>();

    /**
     * Scratch copies of the record being sent. Each send method overwrites them from its record
     * before calling the web service, so they hold only the most recent record's values.
     */
    private String dataLoginTime = "";
    private String dataFromTime = "";
    private String dataToTime = "";

    private int dataUserId = 0;
    private int dataType = 0;
    private String dataCountryCode = "";
    private String dataModule = "";
    private String dataProductGroup = "";
    private String dataTitle = "";
    private int recordid = 0;

    public UserActivityService() {
        super("UserActivityService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        if(intent != null){

            // The DAO and the list are kept in fields because the Handler callback and the
            // AsyncTask still use them after this method returns.
            userDataDAO = (UserDataDAO) DAOFactory.createObjectDAO(this,UserDataDTO.class);
            userDataDTOArrayList = userDataDAO.getUserDTOAL("updated");

            // mark the pending records as in transit
            for(int i=0; i<userDataDTOArrayList.size();i++){
                // Marking the fetched rows as in transit lets the final status-based delete remove
                // this run's originals, while re-created copies keep another status.
                userDataDAO.updateTransitStatus(userDataDTOArrayList.get(i).getRecordid());
            }

            // Rows with the "open" status are dropped on every run, whether or not anything is
            // pending.
            userDataDAO.deleteTableUserData("open");

            if(userDataDTOArrayList.size() > 0){

                // check internet
                dataHandler.sendEmptyMessage(1063);

            }else{
                // With nothing pending, only transit rows are cleared and the service stops
                // without any network access.
                userDataDAO.deleteTableUserData("transit");
                stopSelf();
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The Handler is built in a field initializer, so it binds to the Looper of the thread
     * constructing the service, and its callback runs there rather than on the onHandleIntent
     * worker thread.
     */
    private final Handler dataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message codes: 1063 checks connectivity, SEND_DATA starts the upload, and the
            // success and failure codes arrive from dataTask.onPostExecute.
            switch(msg.what){
                // check internet
                case 1063:

                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    if (cd.isConnectingToInternet()) {
                        dataHandler.sendEmptyMessage(ThreadDefine.SEND_DATA);
                    } else {
                        // When offline, the fetched rows are stored again as "updated" for a
                        // later upload, as a refused row is.
                        for(int i=0; i<userDataDTOArrayList.size();i++){
                            userDataDAO.create(userDataDTOArrayList.get(i));
                        }
                        // create runs before this delete, so the re-stored copies, which are not
                        // in transit, survive it.
                        userDataDAO.deleteTableUserData("transit");
                        stopSelf();
                    }

                    break;

                // send data
                case ThreadDefine.SEND_DATA:
                    // The whole fetched list goes to one task, which sends the rows one at a time
                    // and reports a single result code back as a message.
                    new dataTask().execute(userDataDTOArrayList);
                    break;

                // data sent successfully
                case ThreadDefine.SEND_DATA_SUCCESS:

                    // Accepted ids are deleted one by one, then the remaining transit rows by
                    // status. Refused rows were re-created by the task and so survive both
                    // deletes.
                    for(int i=0; i<deletionAL.size();i++){
                        userDataDAO.deleteTableUserDataById(deletionAL.get(i));
                    }

                    userDataDAO.deleteTableUserData("transit");
                    stopSelf();

                    break;

                // sending data failed
                case ThreadDefine.SEND_DATA_FAIL:
                    // Does the same cleanup as the success case, since any accepted records
                    // already put their ids in deletionAL and refused ones were re-created.
                    for(int i=0; i<deletionAL.size();i++){
                        userDataDAO.deleteTableUserDataById(deletionAL.get(i));
                    }

                    userDataDAO.deleteTableUserData("transit");

                    stopSelf();
                    break;
            }

            return true;
        }
    });

    /**
     * Runs the uploads off the main thread. result and lastOutcome belong to each task instance,
     * while deletionAL and the data fields belong to the service.
     */
    private class dataTask extends AsyncTask<ArrayList<UserDataDTO>, Integer, Integer> {
        int result = 0;
        RemoteWebService remoteWebService = new RemoteWebService();
        String lastOutcome = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(ArrayList<UserDataDTO>... arrayLists) {
            // Only the first list passed to execute is read.
            ArrayList<UserDataDTO> dataAL = arrayLists[0];

            try{

                for(int i=0;i<dataAL.size();i++){
                    UserDataDTO userData = dataAL.get(i);
                    // Types 1 and 2 get their own senders. Any other type value, such as 0 or a
                    // negative number, goes through the type 3 sender.
                    if (userData.getType() == 1) {
                        // 1st Type data
                        sendAnalyticsData1(userData);
                    } else if (userData.getType() == 2) {
                        // 2nd Type data
                        sendAnalyticsData2(userData);
                    } else {
                        // 3rd Type data
                        sendAnalyticsData3(userData);
                    }
                }

                // lastOutcome holds only the last record's outcome. Earlier accepted ids are
                // already in deletionAL either way, and an empty list leaves it "" and yields
                // 1164.
                if(lastOutcome.equalsIgnoreCase("SUCCESS")){
                    result = ThreadDefine.SEND_DATA_SUCCESS;
                }else{
                    result = ThreadDefine.SEND_DATA_FAIL;
                }

            }catch (Exception e){
                // Any exception stops the loop, so later records are not attempted (a null reply,
                // for instance, would throw at equalsIgnoreCase). Ids accepted before the
                // exception stay in deletionAL.
                result = ThreadDefine.SEND_DATA_FAIL;
                e.printStackTrace();
            }


            return result;
        }


        /**
         * Sends a type 1 record with its user, country, module and login time, and records the
         * outcome in lastOutcome and deletionAL.
         */
        protected String sendAnalyticsData1(UserDataDTO analyticsData) {
            Log.d("SERVICE ", "SEND TYPE1");

            dataType = analyticsData.getType();
            dataUserId = analyticsData.getUserId();
            dataCountryCode = analyticsData.getUserCountry();
            dataModule = analyticsData.getUserModule();
            recordid = analyticsData.getRecordid();
            dataLoginTime = analyticsData.getUserLoginTime();


            String reply = remoteWebService.sendDataType1(dataUserId, dataCountryCode, dataModule, dataLoginTime);

            // RemoteWebService answers "NO" when the row was not taken. An accepted record id is
            // queued for deletion; a refused row is stored again as "updated" for a later upload.
            if (!reply.equalsIgnoreCase("NO")) {

                // The test ignores case: a reply of "no" is refused, while "" or "OK" counts as
                // accepted.
                lastOutcome = "SUCCESS";
                deletionAL.add(recordid);

            }else{

                lastOutcome = "FAIL";
                userDataDAO.create(analyticsData);
            }

            return "res";
        }

        /**
         * Type 2 records add a product group and in and out times. Unlike type 1, acceptance here
         * means any non-empty reply, so "NO" counts as accepted and only "" is refused.
         */
        protected String sendAnalyticsData2(UserDataDTO analyticsData) {

            dataType = analyticsData.getType();
            dataUserId = analyticsData.getUserId();
            dataCountryCode = analyticsData.getUserCountry();
            dataModule = analyticsData.getUserModule();
            recordid = analyticsData.getRecordid();
            dataFromTime = analyticsData.getUserInTime();
            dataToTime = analyticsData.getUserOutTime();
            dataProductGroup = analyticsData.getUserPG();

            String reply = remoteWebService.sendDataType2(dataUserId, dataCountryCode, dataModule, dataProductGroup, dataFromTime, dataToTime);

            if (!reply.equalsIgnoreCase("")) {

                lastOutcome = "SUCCESS";
                deletionAL.add(recordid);

            }else{

                lastOutcome = "FAIL";
                userDataDAO.create(analyticsData);
            }

            return lastOutcome;
        }

        /**
         * Sends what type 2 sends plus the record title, and likewise treats only an empty reply
         * as refused.
         */
        protected String sendAnalyticsData3(UserDataDTO analyticsData) {
            dataType = analyticsData.getType();
            dataUserId = analyticsData.getUserId();
            dataCountryCode = analyticsData.getUserCountry();
            dataModule = analyticsData.getUserModule();
            recordid = analyticsData.getRecordid();
            dataFromTime = analyticsData.getUserInTime();
            dataToTime = analyticsData.getUserOutTime();
            dataProductGroup = analyticsData.getUserPG();
            dataTitle = analyticsData.getUserTitle();

            String reply = remoteWebService.sendDataType3(dataUserId, dataCountryCode, dataModule, dataProductGroup, dataFromTime, dataToTime, dataTitle);

            if (!reply.equalsIgnoreCase("")) {

                lastOutcome = "SUCCESS";
                deletionAL.add(recordid);

            }else{

                lastOutcome = "FAIL";
                userDataDAO.create(analyticsData);
            }

            return lastOutcome;
        }


        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground and passes the result code as the
            // message's what value, which the Handler's switch matches.
            dataHandler.sendEmptyMessage(result);
        }

    }

}
