/*
 * Sends every server request as a URL-encoded form POST to an endpoint named after the operation,
 * decodes the JSON reply with Gson into the class each public method names, and hands it to a wasp
 * Callback. The public methods only fix the endpoint name, the result class and the form keys in
 * order. All of them funnel into post, which builds the body, enqueues the call on the shared
 * OkHttp client, and posts the answer from OkHttp's worker thread onto the main looper. Transport
 * failures, non-2xx statuses and read or parse errors all arrive as onError with a WaspError; only
 * a 2xx reply that parses reaches onSuccess.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.orhanobut.wasp.Callback;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import java.io.IOException;

import io.evrovel.piramitdanismanlik.piramitandroid.models.response.AboutResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CanceledVisitsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ChatResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CitiesResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CountiesResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.EducationsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.FileResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.InstantResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.LoginResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.MyAddressListResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.MyBanksResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.MyVehiclesResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfessionsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfileResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.SentDocumentsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.UnapprovedVisitsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VehicleBrandsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VersionResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VisitablesResponse;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The calls to GM_Services/app: each one is a form POST to <name>.php whose JSON answer is parsed
 * into the callback's class and delivered on the main thread.
 */
public class Service {

    /**
     * Shared instance that callers use, so the one client below is reused for every request; the
     * class keeps no per-call state, so its methods can be called from any thread.
     */
    public static final Service service = new Service();

    private static final String BASE_URL = "http://www.fieldvisits.example/GM_Services/app/";
    /** The one client for the app's HTTP calls, so they share its connections and threads. */
    public final OkHttpClient client = new OkHttpClient();
    /**
     * Gson is thread-safe, so this one instance is used from whichever OkHttp worker thread
     * finishes a call.
     */
    private final Gson gson = new Gson();

    public void checkVersion(Callback<VersionResponse> cb) {
        post("checkVersion", VersionResponse.class, cb);
    }

    public void getAboutUs(Callback<AboutResponse> cb) {
        post("getAboutUs", AboutResponse.class, cb);
    }

    public void login(String gmNo, String pass, String token, String uuid, String os, String osVersion,
                      String imei, String version, Callback<LoginResponse> cb) {
        // Form keys follow the server's naming, not the Java parameter names (osVersion goes as
        // os_version); a null argument is sent by post as an empty field.
        post("LoginCheck", LoginResponse.class, cb, "gmno", gmNo, "pass", pass, "token", token, "uuid", uuid,
                "os", os, "os_version", osVersion, "imei", imei, "version", version);
    }

    public void resetPass(String gmNo, Callback<BaseResponseModel> cb) {
        post("resetPass", BaseResponseModel.class, cb, "gmno", gmNo);
    }

    public void getPersonalInfo(String gmNo, String pass, Callback<ProfileResponse> cb) {
        post("getPersonalInfo", ProfileResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void updatePersonalInfo(String gmNo, String pass, String year, String month, String day,
                                   String maritalStatus, String gender, String name, String secondName,
                                   String surname, String tc, String hometown, String cityId,
                                   String countyId, String address, Callback<BaseResponseModel> cb) {
        // The birth date goes as three separate fields, year, month and day, and maritalStatus
        // goes under marital; renaming a Java parameter never changes the request, but renaming a
        // key string does.
        post("updatePersonalInfo", BaseResponseModel.class, cb, "gmno", gmNo, "pass", pass, "year", year,
                "month", month, "day", day, "marital", maritalStatus, "gender", gender, "name", name,
                "secondname", secondName, "surname", surname, "tc", tc, "hometown", hometown,
                "cityid", cityId, "countyid", countyId, "address", address);
    }

    public void getInstants(String gmNo, String pass, Callback<InstantResponse> cb) {
        post("getInstants", InstantResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void getMyVehicles(String gmNo, String pass, Callback<MyVehiclesResponse> cb) {
        post("getMyVehicles", MyVehiclesResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void getMyAddresses(String gmNo, String pass, Callback<MyAddressListResponse> cb) {
        post("getMyAddresses", MyAddressListResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void getMyBankAccounts(String gmNo, String pass, Callback<MyBanksResponse> cb) {
        post("getMyBankAccounts", MyBanksResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void getCanceledVisits(String gmNo, String pass, Callback<CanceledVisitsResponse> cb) {
        post("getCanceledVisits", CanceledVisitsResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void getUnapprovedVisits(String gmNo, String pass, Callback<UnapprovedVisitsResponse> cb) {
        post("getUnapprovedVisits", UnapprovedVisitsResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void readChat(String gmNo, String pass, Callback<ChatResponse> cb) {
        post("readChat", ChatResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void sendMessage(String gmNo, String pass, String message, Callback<BaseResponseModel> cb) {
        post("sendMessage", BaseResponseModel.class, cb, "gmno", gmNo, "pass", pass, "message", message);
    }

    public void getVisitables(String gmNo, String pass, String countyId, Callback<VisitablesResponse> cb) {
        post("getVisitables", VisitablesResponse.class, cb, "gmno", gmNo, "pass", pass, "countyid", countyId);
    }

    public void sendVisitRequest(String gmNo, String pass, String znCode, String projectCode,
                                 Callback<BaseResponseModel> cb) {
        post("sendVisitRequest", BaseResponseModel.class, cb, "gmno", gmNo, "pass", pass, "zncode", znCode,
                "projectcode", projectCode);
    }

    public void suggestCustomer(String gmNo, String pass, String name, String surname, String birthDate,
                                String cityId, String countyId, String phone, String educationId,
                                String professionId, String gender, String vehicle, String brand,
                                Callback<BaseResponseModel> cb) {
        post("suggestCustomer", BaseResponseModel.class, cb, "gmno", gmNo, "pass", pass, "name", name,
                "surname", surname, "birthdate", birthDate, "cityid", cityId, "countyid", countyId,
                "phone", phone, "educationid", educationId, "professionid", professionId, "gender", gender,
                "vehicle", vehicle, "brand", brand);
    }

    public void sendVisitDetail(String gmNo, String pass, String refNo, String detail,
                                Callback<BaseResponseModel> cb) {
        post("sendVisitDetail", BaseResponseModel.class, cb, "gmno", gmNo, "pass", pass, "refno", refNo,
                "detail", detail);
    }

    public void getVisitSendDocuments(String gmNo, String pass, String refNo, Callback<SentDocumentsResponse> cb) {
        post("getVisitSendDocuments", SentDocumentsResponse.class, cb, "gmno", gmNo, "pass", pass, "refno", refNo);
    }

    public void getSlipPhotos(String gmNo, String pass, String refNo, Callback<FileResponse> cb) {
        post("getSlipPhotos", FileResponse.class, cb, "gmno", gmNo, "pass", pass, "refno", refNo);
    }

    public void getReceiptPhotos(String gmNo, String pass, String refNo, Callback<FileResponse> cb) {
        post("getReceiptPhotos", FileResponse.class, cb, "gmno", gmNo, "pass", pass, "refno", refNo);
    }

    public void getVisitOtherPhotos(String gmNo, String pass, String refNo, Callback<FileResponse> cb) {
        post("getVisitOtherPhotos", FileResponse.class, cb, "gmno", gmNo, "pass", pass, "refno", refNo);
    }

    public void getCities(String gmNo, String pass, Callback<CitiesResponse> cb) {
        post("getCities", CitiesResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void getCounties(String gmNo, String pass, Callback<CountiesResponse> cb) {
        post("getCounties", CountiesResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void getEducations(String gmNo, String pass, Callback<EducationsResponse> cb) {
        post("getEducations", EducationsResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void getProfessions(String gmNo, String pass, Callback<ProfessionsResponse> cb) {
        post("getProfessions", ProfessionsResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    public void getVehicleBrands(String gmNo, String pass, Callback<VehicleBrandsResponse> cb) {
        post("getVehicleBrands", VehicleBrandsResponse.class, cb, "gmno", gmNo, "pass", pass);
    }

    /**
     * keyValues is a flat key, value, key, value list; for example, post("resetPass",
     * BaseResponseModel.class, cb, "gmno", "42") posts gmno=42 to resetPass.php. An odd count
     * throws ArrayIndexOutOfBoundsException while the body is built, before any request is sent,
     * and that exception reaches the caller instead of cb.
     */
    private <T> void post(String name, Class<T> type, Callback<T> cb, String... keyValues) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // A null value is sent as an empty field, so every key in keyValues is always present
            // in the body; for example, a null token goes out as token=.
            body.add(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        // BASE_URL ends in a slash, so only the operation name and .php are appended; for example,
        // getCities requests getCities.php under that path.
        Request request = new Request.Builder().url(BASE_URL + name + ".php").post(body.build()).build();
        // A Handler on the main looper carries every result back to the UI thread, because OkHttp
        // runs the callbacks below on its own worker threads.
        Handler handler = new Handler(Looper.getMainLooper());
        // enqueue returns at once; later exactly one of onFailure or onResponse runs, and each
        // path posts exactly one call on cb.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure has no HTTP status, so 0 is used as the code; String.valueOf
                // turns a null message into the text "null" instead of passing null on.
                handler.post(() -> cb.onError(new WaspError(0, String.valueOf(e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // The code is read before the body so the catch block can still report the real
                // status when reading or parsing fails.
                int code = response.code();
                try {
                    // The whole body is read as text first, so it can serve either as the error
                    // message or as the Gson input; if reading throws, the catch reports it with
                    // the status code.
                    String text = response.body().string();
                    // Any status outside 200 to 299 is passed on as an error, with the raw body
                    // text as its message and no attempt to parse it.
                    if (!response.isSuccessful()) {
                        handler.post(() -> cb.onError(new WaspError(code, text)));
                        return;
                    }
                    // A body that does not match the JSON shape of type throws and is reported by
                    // the catch; Gson returns null for an empty body, and onSuccess then receives
                    // null.
                    T obj = gson.fromJson(text, type);
                    // The wasp Response is built from the status code alone, so callers learn
                    // nothing else about the HTTP reply.
                    handler.post(() -> cb.onSuccess(new Response(code), obj));
                } catch (Exception e) {
                    // Read and parse failures keep the real status code, so a 200 with malformed
                    // JSON reaches onError with code 200, while transport failures use 0.
                    handler.post(() -> cb.onError(new WaspError(code, String.valueOf(e.getMessage()))));
                } finally {
                    // Closing in finally releases the connection to the client's pool on every
                    // path, including the early return for non-2xx replies.
                    response.close();
                }
            }
        });
    }
}
