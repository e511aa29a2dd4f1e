/*
 * Declares the app's HTTP endpoints as annotated interface methods for the appbase net layer. The
 * verb annotation gives the method and path. @GetParam and @PostParam name query or form fields,
 * @PathParam fills a placeholder in the path, and @JsonParam supplies a ready-made JSON body
 * string. @Clazz names the type the result is read into for the IResponse callback. Most calls
 * return a Disposable for cancelling the request, while upload and download return an okhttp3 Call
 * instead.
 */
package com.talvelor.xiansong.config;

import com.talvelor.xiansong.consts.ApiParam;
import com.talvelor.xiansong.data.CollectionData;
import com.talvelor.xiansong.data.CollectionListData;
import com.talvelor.xiansong.data.ConfigData;
import com.talvelor.xiansong.data.DetailsData;
import com.talvelor.xiansong.data.HomeData;
import com.talvelor.xiansong.data.MyNumData;
import com.talvelor.xiansong.data.OperateData;
import com.talvelor.xiansong.data.SearchUserData;
import com.talvelor.xiansong.data.UserData;
import com.talvelor.xiansong.data.login.LoginData;
import com.talvelor.xiansong.data.message.MessageSkillLisData;
import com.talvelor.xiansong.net.UploadFileResponse;

import io.reactivex.disposables.Disposable;

import aldevel.appbase.net.IContext;
import aldevel.appbase.net.INetCallback;
import aldevel.appbase.net.IResponse;
import aldevel.appbase.net.annotation.CbParam;
import aldevel.appbase.net.annotation.Clazz;
import aldevel.appbase.net.annotation.Delete;
import aldevel.appbase.net.annotation.Download;
import aldevel.appbase.net.annotation.DownloadParam;
import aldevel.appbase.net.annotation.FileKey;
import aldevel.appbase.net.annotation.FileParam;
import aldevel.appbase.net.annotation.Get;
import aldevel.appbase.net.annotation.GetParam;
import aldevel.appbase.net.annotation.JsonParam;
import aldevel.appbase.net.annotation.PathParam;
import aldevel.appbase.net.annotation.Post;
import aldevel.appbase.net.annotation.PostFile;
import aldevel.appbase.net.annotation.PostJson;
import aldevel.appbase.net.annotation.PostParam;
import aldevel.appbase.net.annotation.PutJson;
import aldevel.appbase.net.annotation.ResponseType;

import okhttp3.Call;

/**
 * 网络请求
 */
@SuppressWarnings({"unused", "UnnecessaryInterfaceModifier"})
public interface Api extends ApiParam {

    // Paged listing: page and limit set the window, and the string filters and isMine are sent as
    // query parameters.
    @Clazz(HomeData.class)
    @Get("/api/v1/infos")
    Disposable getInfos(@GetParam("page") int page, @GetParam("limit") int pageSize, @GetParam("keyword") String keyword, @GetParam("status") String status, @GetParam("is_mine") int isMine, @GetParam("type") String type, @GetParam("acq_method") String method, @CbParam IResponse<HomeData> response);
    // Same endpoint as the overload above plus a trade_user_id filter, so callers choose by
    // whether they pass a user id.
    @Clazz(HomeData.class)
    @Get("/api/v1/infos")
    Disposable getInfos(@GetParam("page") int page, @GetParam("limit") int pageSize, @GetParam("keyword") String keyword, @GetParam("status") String status, @GetParam("is_mine") int isMine, @GetParam("type") String type, @GetParam("acq_method") String method, @GetParam("trade_user_id") int userId,@CbParam IResponse<HomeData> response);
    @Clazz(HomeData.class)
    @Get("/api/v1/infos/rec")
    Disposable getInfoRec(@GetParam("page") int page, @GetParam("limit") int pageSize, @CbParam IResponse<HomeData> response);

    // The @PathParam value includes the braces and must match the placeholder text in the path
    // exactly.
    @Clazz(Object.class)
    @Delete("/api/v1/infos/{id}")
    Disposable deleteInfo(@PathParam("{id}") int id,@CbParam IResponse<Object> response);
    // Two placeholders in one path, each filled from its own argument.
    @Clazz(Object.class)
    @Delete("/api/v1/infos/{info_id}/favs/{favs_id}")
    Disposable deleteFavs(@PathParam("{info_id}") int info_id, @PathParam("{favs_id}") int favs_id, @CbParam IResponse<Object> response);
    @Clazz(CollectionListData.class)
    @Get("/api/v1/infos/favs/my")
    Disposable getMyCollection(@GetParam("page") int page, @GetParam("limit") int pageSize, @CbParam IResponse<CollectionListData> response);

    @Clazz(MyNumData.class)
    @Get("/api/v1/infos/my-nums")
    Disposable getMyNum(@CbParam IResponse<MyNumData> response);

    // Details for one info id, the same kind of id that deleteInfo and updateStatus put in their
    // paths.
    @Clazz(DetailsData.class)
    @Get("/api/v1/infos/{id}")
    Disposable getDetails(@PathParam("{id}") int infoId, @CbParam IResponse<DetailsData> response);

    @Clazz(CollectionData.class)
    @Post("/api/v1/infos/{info_id}/favs")
    Disposable favs(@PathParam("{info_id}") int infoId, @CbParam IResponse<CollectionData> response);

    // The new status goes as a caller-built JSON string, not as separate fields.
    @Clazz(Object.class)
    @PutJson("/api/v1/infos/{id}/status")
    Disposable updateStatus(@PathParam("{id}") int infoId,@JsonParam String body, @CbParam IResponse<Object> response);

    @Clazz(UserData.class)
    @Get("/api/v1/users/{id}")
    Disposable queryUser(@PathParam("{id}") String id, @CbParam IResponse<UserData> response);
    // Calls that also take an IContext, such as this one, login and the account updates, pass a
    // context as a callback parameter in addition to the IResponse.
    @Clazz(Object.class)
    @PostJson("/api/v1/infos")
    Disposable release(@JsonParam String body,@CbParam IContext context, @CbParam IResponse<Object> response);
    @Clazz(ConfigData.class)
    @Get("/api/v1/configs/base")
    Disposable getConfigBase(@CbParam IResponse<ConfigData> response);
    @Clazz(OperateData.class)
    @Get("/api/v1/configs/operate/{key}")
    Disposable operate(@PathParam("{key}") String key, @CbParam IResponse<OperateData> response);

    @Clazz(LoginData.class)
    @PostJson("/api/v1/users/login")
    Disposable login(@JsonParam String json, @CbParam IContext context, @CbParam IResponse<LoginData> response);
    // The callback is declared as a raw IResponse, without a type argument.
    @Clazz(Object.class)
    @PostJson("/api/v1/users/sms-code")
    Disposable sendCode(@JsonParam String json, @CbParam IContext context, @CbParam IResponse response);

    @Clazz(Object.class)
    @PutJson("/api/v1/users/info")
    Disposable modifyInfo(@JsonParam String json, @CbParam IContext context, @CbParam IResponse<Object> response);
    @Clazz(Object.class)
    @PutJson("/api/v1/users/change-phone")
    Disposable changePhone(@JsonParam String json, @CbParam IContext context, @CbParam IResponse<Object> response);
    // The path has no id, so no argument here chooses the account acted on.
    @Clazz(Object.class)
    @Delete("/api/v1/users/del")
    Disposable del(@CbParam IContext context, @CbParam IResponse<Object> response);

    // Returns an okhttp3 Call, not a Disposable, so it is cancelled through Call. The file goes
    // under form key "files" with "type" as a field.
    @FileKey("files")
    @PostFile("/api/v1/util/upload")
    @ResponseType(UploadFileResponse.class)
    Call uploadFile(@FileParam String filePath, @PostParam("type") String type, @CbParam INetCallback<UploadFileResponse> callback);

    // No path annotation: the whole URL comes in as the @DownloadParam, and the callback is a raw
    // INetCallback.
    @Download
    Call download(@DownloadParam String url, @CbParam INetCallback callback);

    // Unlike the /api/v1 routes, the /sjsvoice routes send their arguments as form fields of a
    // POST.
    @Clazz(MessageSkillLisData.class)
    @Post("/sjsvoice/a/auth/tutor/skill/list")
    Disposable queryTutorSkillList(@PostParam("tutorId") long tutorId, @CbParam IResponse<MessageSkillLisData> response);

    // searchType and currentPage are ints sent alongside the keyword; paging here is by
    // currentPage, not by page and limit.
    @Clazz(SearchUserData.class)
    @Post("/sjsvoice/a/home/search/query")
    Disposable queryHomeUserSearch(@PostParam("searchType") int searchType,@PostParam("keyword") String keyword, @PostParam("currentPage") int currentPage,@CbParam IResponse<SearchUserData> response);

    // reason and remarks carry the same names as the extras of Jumper.cancellationPhone, and
    // validateCode is sent with them.
    @Clazz(Object.class)
    @Post("/sjsvoice/a/user/account/written-off")
    Disposable writtenOff(@PostParam("validateCode") String validateCode, @PostParam("reason")String reason,@PostParam("remarks")String remarks, @CbParam IResponse<Object> response);

}
