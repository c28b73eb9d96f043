/*
 * Wraps the post, comment, tag and message endpoints and mirrors their results into local
 * ActiveAndroid tables. PostService declares the Retrofit calls. The Observable-returning fetch
 * methods flatMap the raw response into a block that checks it with handleResultModel, caches the
 * items, then emits them or an error. The void methods pass a Callback that writes to the database
 * on success and announces the change on the inherited eventBus. List fetches treat pageNo "1" as
 * a refresh: the matching cached rows are deleted before the new page is saved, so later pages
 * append.
 */
package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.event.ClickEvent;
import com.jalbevik.gsee.event.LabelHolder;
import com.jalbevik.gsee.event.SizeHolder;
import com.jalbevik.gsee.event.VoidEvent;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.model.request.PostListRequest;
import com.jalbevik.gsee.model.request.PublishCommentRequest;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.CommentList;
import com.jalbevik.gsee.model.response.Message;
import com.jalbevik.gsee.model.response.PageInfo;
import com.jalbevik.gsee.model.response.PostList;
import com.jalbevik.gsee.model.response.PostTag;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.UserOption;
import com.jalbevik.gsee.utils.TimeUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PostApi extends BaseApi{

    /**
     * Retrofit proxy built by ApiClient once per PostApi instance; every network call in this
     * class goes through it.
     */
    private PostService service = ApiClient.create(PostService.class);

    public PostApi(Context context) {
        super(context);
    }

    /**
     * Methods taking a Callback run asynchronously and report through it, while methods returning
     * Observable send the request only when subscribed. The Observable variants are typed
     * BaseResponseModel<Void>, and their payloads are read through getters such as getPostList,
     * getPostMsgs and getPostDetail.
     */
    public interface PostService {
        @GET("/followStudy/post/getPostTags")
        void getQuestionTags(@QueryMap Map<String, String> params, Callback<BaseResponseModel<PostTag>> response);

        @POST("/followStudy/post/getPostList")
        Observable<BaseResponseModel<Void>> getPostList(@Body PostListRequest request);

        @POST("/followStudy/post/getTeacherPostList")
        Observable<BaseResponseModel<Void>> getTeacherPosts(@Body PostListRequest request);

        @POST("/followStudy/post/publishComment")
        void publishComment(@Body PublishCommentRequest publishCommentRequest, Callback<BaseResponseModel> callback);

        @GET("/followStudy/post/getCommentList")
        void getCommentList(@QueryMap Map<String, String> params, Callback<BaseResponse> callback);

        @GET("/followStudy/post/likePost")
        void likePost(@QueryMap Map<String, String> params, Callback<BaseResponseModel> callback);

        @GET("/followStudy/post/saveChoicePostAnswer")
        void saveUserChoice(@QueryMap Map<String, String> params, Callback<BaseResponseModel> callback);

        @GET("/userMsg/getMyPostMsgs")
        Observable<BaseResponseModel<Void>> getMyPostMsgs(@QueryMap Map<String,String> params);

        @GET("/courseLibrary/getAnswerPostDetail")
        Observable<BaseResponseModel<Void>> getPostDetail(@QueryMap Map<String,String> params);
    }


    /**
     * Fetches one page of posts for the request's tag and exam type, caches it, and emits the
     * saved list. The request is sent only on subscription, and the database work runs inside the
     * flatMap on whatever thread delivers the response.
     */
    public Observable<List<PostList>> fetchPostList(final PostListRequest request){
        return service.getPostList(request).flatMap(new Func1<BaseResponseModel<Void>, Observable<List<PostList>>>() {
            @Override
            public Observable<List<PostList>> call(final BaseResponseModel<Void> model) {
                return Observable.create(new Observable.OnSubscribe<List<PostList>>() {
                    @Override
                    public void call(final Subscriber<? super List<PostList>> subscriber) {
                        // A failed result ends the stream with a plain Throwable carrying the
                        // server's message, so subscribers can show that text directly.
                        if(handleResultModel(null,model)){
                            List<PostList> posts = model.getPostList();
                            String tag = request.getPostTag();
                            String exam_type = request.getExamType();
                            // An empty or missing page goes to onError with EmptyList rather than
                            // an empty onNext, and it leaves the cache untouched even for page
                            // one.
                            if (posts != null && posts.size() > 0) {
                                // Page "1" means a fresh load, and only rows with this same tag
                                // and examType are wiped; e.g. tag A with exam 2 on page 1 deletes
                                // only A/2 rows, and page 2 then appends to them. pageNo must be
                                // non-null here.
                                if (request.getPageNo().equals("1")) {
                                    new Delete().from(PostList.class).where("tag=? and examType=?", tag, exam_type).execute();
                                }
                                // Saving inside one transaction makes the page land as a unit: if
                                // any save throws, endTransaction runs without the success mark
                                // and the batch rolls back.
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (PostList p : posts) {
                                        // Both image fields pass through resolveUrl before
                                        // caching, so readers of the table get the resolved
                                        // values.
                                        p.setFirstImgUrl(resolveUrl(p.getFirstImgUrl()));
                                        p.setPostAuthorIcon(resolveUrl(p.getPostAuthorIcon()));
                                        // The request's tag and exam type are stamped on each row
                                        // so the page-one delete above and later queries by tag
                                        // and examType can find these rows.
                                        p.setTag(tag);
                                        p.setExamType(exam_type);
                                        p.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                subscriber.onNext(posts);
                            }else{
                                subscriber.onError(new EmptyList(""));
                            }
                        }else{
                            subscriber.onError(new Throwable(model.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the comma-separated tag list for params' examType and rebuilds that exam type's
     * PostTag rows. The caller's tags value becomes an extra first row marked selected, followed
     * by one unselected row per server tag; e.g. tags "all" and server "a,b" give the rows all
     * (selected), a, b. A network failure leaves the old rows in place.
     */
    public void loadQuestionTags(final Map<String, String> params,String tags) {
        service.getQuestionTags(params, new Callback<BaseResponseModel<PostTag>>() {
            @Override
            public void success(BaseResponseModel<PostTag> model, Response response) {
                if(handleResultModel(response.getUrl(), model)){
                    List<String> postTags = null;
                    String exam_type = params.get("examType");
                    String allTags = model.getPostTags();
                    // A null or empty tag string skips the rebuild, so the previous rows stay;
                    // String.split also drops trailing empty pieces, so "a,b," yields two tags.
                    if(!TextUtils.isEmpty(allTags)){
                        postTags = Arrays.asList(allTags.split(","));
                        if(!checkEmpty(postTags, response.getUrl())){
                            // The delete is scoped to this examType and runs before the
                            // transaction, so tags of other exam types are kept.
                            new Delete().from(PostTag.class).where("examType=?",exam_type).execute();

                            ActiveAndroid.beginTransaction();
                            try{
                                PostTag postTag = new PostTag();
                                postTag.setPostTags(tags);
                                postTag.setExamType(exam_type);
                                postTag.setSelect(true);
                                postTag.save();

                                for(String str : postTags){
                                    PostTag tag = new PostTag();
                                    tag.setSelect(false);
                                    tag.setPostTags(str);
                                    tag.setExamType(exam_type);
                                    tag.save();
                                }
                                ActiveAndroid.setTransactionSuccessful();
                            }finally {
                                ActiveAndroid.endTransaction();
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Posts a comment and, on success, mirrors it locally: the post's comment count goes up by
     * one, a CommentList row is written from the user and request, and listeners are notified.
     * When like is 1 the comment text is also stored as the user's option for the post.
     */
    public void publishComment2(final PublishCommentRequest request, final User user,final String toName,final int like) {
        service.publishComment(request,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if(handleResultModel(response.getUrl(),baseResponseModel)) {
                    // The count is incremented in SQL rather than reloaded, so the cached post
                    // shows the new total without another request.
                    new Update(PostList.class).set("commentNums = commentNums + 1").where("postId=?", request.getPostId()).execute();
                    // Comment text containing this fixed keyword also sets the post's signFlag to
                    // 1, and a VoidEvent tells subscribers that the flag changed.
                    if(request.getCommentContent().contains("签到")){
                        new Update(PostList.class).set("signFlag=1").where("postId=?", request.getPostId()).execute();
                        eventBus.post(new VoidEvent());
                    }

                    // The local comment is built from data already on hand rather than fetched
                    // back, and its creation time is the device's current time.
                    CommentList commentList = new CommentList();
                    commentList.setPostId(request.getPostId());
                    commentList.setCommentAuthorName(user.getNickName());
                    commentList.setCommentContent(request.getCommentContent());
                    // Appending "" turns the numeric uid into the String the model stores.
                    commentList.setUserId(user.getUid()+"");
                    commentList.setUserIcon(user.getAvatar());
                    commentList.setCommentParentUserName(toName);
                    commentList.setCreateTime(TimeUtils.currentDateTime());
                    commentList.save();
                    if(like == 1){
                        UserOption userOption = new UserOption();
                        userOption.setPostId(request.getPostId());
                        userOption.setOption(request.getCommentContent());
                        userOption.save();
                        // The ClickEvent carries the post id and the chosen text, so listeners get
                        // the new option without a query.
                        eventBus.post(new ClickEvent("content",request.getPostId(), request.getCommentContent()));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failing URL is passed to notifyFailureMessage; on success nothing is
                // reported beyond the events above.
                notifyFailureMessage(error.getUrl());
            }
        });
    }

    /**
     * Loads a page of comments for params' postId and caches them. The response's signFlag is
     * copied to the cached PostList before the comment list is checked, so it is applied even when
     * the page is empty.
     */
    public void loadCommentList(final Map<String,String> params) {
        service.getCommentList(params,new Callback<BaseResponse>() {
            @Override
            public void success(final BaseResponse resp, Response response) {
                if(handleResult(response.getUrl(), resp)) {
                    int signFlag = resp.getSignFlag();
                    PageInfo pageInfo = resp.getPageInfo();
                    List<CommentList> commentLists = resp.getPostList();
                    final String id = params.get("postId");
                    // signFlag is only ever raised to 1 here; a 0 from the server leaves the
                    // cached value as it is.
                    if(signFlag == 1){
                        new Update(PostList.class).set("signFlag=?", ""+signFlag).where("postId=?", id).execute();
                        eventBus.post(new VoidEvent());
                    }
                    if(!checkEmpty(commentLists, response.getUrl())) {
                        // The refresh is keyed on the page number in the response's PageInfo, not
                        // in params: page "1" deletes this post's cached comments, and later pages
                        // append.
                        if(pageInfo.getPageNo().equals("1")) {
                            new Delete().from(CommentList.class).where("postId=?", id).execute();
                        }
                        ActiveAndroid.beginTransaction();
                        try {
                            for (CommentList comment:commentLists) {
                                comment.setUserIcon(resolveUrl(comment.getUserIcon()));
                                // Each comment is tagged with the page number taken from params
                                // rather than from PageInfo.
                                comment.setPageNo(params.get("pageNo"));
                                comment.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Likes a post. On success one SQL update sets likeStatus to 1 and adds one to likeNums, then
     * SizeHolder(1) is posted through handler, so the event is sent from the handler's thread.
     */
    public void likePost2(final Map<String,String> params) {
        service.likePost(params,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel resp, Response response) {
                if(handleResultModel(response.getUrl(), resp)) {
                    final String id = params.get("postId");
                    new Update(PostList.class).set("likeStatus = 1, likeNums = likeNums + 1").where("postId=?", id).execute();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            eventBus.post(new SizeHolder(1));
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Records the user's answer to a choice post. On success the post's UserOption row is replaced
     * by a delete then an insert, so repeated answers leave a single row. The matching counter
     * then moves: resultFlag "0" adds one to errorNumber, "1" adds one to correctNumber, and any
     * other or missing value changes neither. The ClickEvent is posted in every successful case.
     */
    public void saveUserChoice2(final Map<String,String> params,final String content) {
        service.saveUserChoice(params,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponse,Response response) {
                if(handleResultModel(response.getUrl(), baseResponse)) {
                    new Delete().from(UserOption.class).where("postId=?", params.get("postId")).execute();
                    UserOption userOption = new UserOption();
                    userOption.setPostId(params.get("postId"));
                    userOption.setOption(content);
                    userOption.save();
                    // Comparing from the literal side keeps a missing resultFlag from throwing.
                    if ("0".equals(params.get("resultFlag"))) {
                        new Update(PostList.class).set("errorNumber = errorNumber + 1").where("postId=?", params.get("postId")).execute();
                    } else if ("1".equals(params.get("resultFlag"))) {
                        new Update(PostList.class).set("correctNumber = correctNumber + 1").where("postId=?", params.get("postId")).execute();
                    }
                    eventBus.post(new ClickEvent("option",params.get("postId"),params.get("resultFlag"), content));
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * Fetches a page of the user's post messages, caches them, and emits the list, with the same
     * empty-page and error-result handling as fetchPostList.
     */
    public Observable<List<Message>> fetchMyPostMsgs(final Map<String,String> params) {
        return service.getMyPostMsgs(params).flatMap(new Func1<BaseResponseModel<Void>, Observable<List<Message>>>() {
            @Override
            public Observable<List<Message>> call(final BaseResponseModel<Void> model) {
                return Observable.create(new Observable.OnSubscribe<List<Message>>() {
                    @Override
                    public void call(final Subscriber<? super List<Message>> subscriber) {
                        if(handleResultModel(null,model)){
                            List<Message> postMessages = model.getPostMsgs();
                            if (postMessages != null && postMessages.size() > 0) {// 清除本地缓存
                                // Unlike the post lists, page "1" clears the whole Message table
                                // with no where clause. params must contain pageNo, or this line
                                // throws a NullPointerException.
                                if(params.get("pageNo").equals("1")) {
                                    new Delete().from(Message.class).execute();
                                }
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (Message message : postMessages) {
                                        message.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                subscriber.onNext(postMessages);
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else {
                            subscriber.onError(new Throwable(model.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one post's detail, resolves its two image URLs, saves it and emits it; a missing
     * detail is reported as EmptyList. No tag or exam type is stamped here, so the saved row keeps
     * whatever the server sent.
     */
    public Observable<PostList> fetchPostDetail(Map<String,String> params) {
        return service.getPostDetail(params).flatMap(new Func1<BaseResponseModel<Void>, Observable<PostList>>() {
            @Override
            public Observable<PostList> call(final BaseResponseModel<Void> model) {
                return Observable.create(new Observable.OnSubscribe<PostList>() {
                    @Override
                    public void call(Subscriber<? super PostList> subscriber) {
                        if(handleResultModel(null,model)){
                            PostList post = model.getPostDetail();
                            if(post != null){
                                post.setFirstImgUrl(resolveUrl(post.getFirstImgUrl()));
                                post.setPostAuthorIcon(resolveUrl(post.getPostAuthorIcon()));
                                post.save();
                                subscriber.onNext(post);
                            }else {
                                subscriber.onError(new EmptyList(""));
                            }
                        }else{
                            subscriber.onError(new Throwable(model.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as fetchPostList for the teacher endpoint, but every row is stored
     * under a fixed tag literal instead of the request's tag.
     */
    public Observable<List<PostList>> fetchTeacherPosts(final PostListRequest request) {
        return service.getTeacherPosts(request).flatMap(new Func1<BaseResponseModel<Void>, Observable<List<PostList>>>() {
            @Override
            public Observable<List<PostList>> call(final BaseResponseModel<Void> model) {
                return Observable.create(new Observable.OnSubscribe<List<PostList>>() {
                    @Override
                    public void call(final Subscriber<? super List<PostList>> subscriber) {
                        if(handleResultModel(null,model)){
                            List<PostList> posts = model.getPostList();
                            String exam_type = request.getExamType();
                            String tag = "老师";
                            if (posts != null && posts.size() > 0) {
                                if (request.getPageNo().equals("1")) {
                                    // The page-one delete matches only the fixed tag, so it clears
                                    // these rows for every exam type, not just
                                    // request.getExamType().
                                    new Delete().from(PostList.class).where("tag=?", tag).execute();
                                }
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (PostList p : posts) {
                                        p.setFirstImgUrl(resolveUrl(p.getFirstImgUrl()));
                                        p.setPostAuthorIcon(resolveUrl(p.getPostAuthorIcon()));
                                        p.setTag(tag);
                                        p.setExamType(exam_type);
                                        p.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                // The LabelHolder goes out after the rows are committed and before
                                // onNext, so a listener that queries the table sees the new page.
                                eventBus.post(new LabelHolder("TeacherPostStatus"));
                                subscriber.onNext(posts);
                            }else{
                                subscriber.onError(new EmptyList(""));
                            }
                        }else{
                            subscriber.onError(new Throwable(model.getResultMessage()));
                        }
                    }
                });
            }
        });
    }
}
