/*
 * Sends the requests behind one column article screen: the column id an article belongs to, the
 * article detail, liking the article, the paged comment list, posting a comment and liking a
 * comment. Most requests start from articleParams (token and content_id) and add column_id, page
 * or content; likeComment builds its own map with comment_id instead. Each reply goes to the
 * listener for its kind, read when the reply arrives. Failures are reduced to text by failMessage
 * or ApiRequests.getErrorMessage.
 */
package com.talvalio.column.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.cm.models.LibGetColumnId;
import com.dorlelor.utils.UserManager;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibColumnCommentList;
import com.melvolor.models.LibColumnDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专栏文章：所属专栏 id、文章详情、文章点赞，以及文章评论的分页、发表和点赞
 */
public class ColumnDataManager {

    public interface ShareIdListener {
        void onSuccess(int shareId);

        void onFail(String errMsg);
    }

    public interface DetailListener {
        void onSuccess(LibColumnDetail.DataBean dataBean);

        void onFail(String errMsg);
    }

    public interface ZanListener {
        void onSuccess();

        void onFail(String errMsg);
    }

    public interface CommentListListener {
        void onRefreshSuccess(List<LibColumnCommentList.DataBean> dataList);

        void onRefreshFail(String errMsg);

        void onLoadMoreSuccess(List<LibColumnCommentList.DataBean> dataList);

        void onLoadMoreFail(String errMsg);
    }

    /**
     * 评论点赞的结果，成功时带回评论 id
     */
    public interface CommentPostListener {
        void onSuccess(String commentId);

        void onFail(String errMsg);
    }

    /**
     * 发表评论的结果
     */
    public interface CommentActionListener {
        void onSuccess();

        void onFail(String errMsg);
    }

    private ShareIdListener shareIdListener;
    private DetailListener detailListener;
    private ZanListener zanListener;
    private CommentListListener commentListListener;
    private CommentPostListener commentPostListener;
    private CommentActionListener commentActionListener;
    /**
     * Zero-based comment page; a failed load-more goes back one page.
     */
    private int page;

    public void setShareIdListener(ShareIdListener shareIdListener) {
        this.shareIdListener = shareIdListener;
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setZanListener(ZanListener zanListener) {
        this.zanListener = zanListener;
    }

    public void setCommentListListener(CommentListListener commentListListener) {
        this.commentListListener = commentListListener;
    }

    public void setCommentPostListener(CommentPostListener commentPostListener) {
        this.commentPostListener = commentPostListener;
    }

    public void setCommentActionListener(CommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    /**
     * A fresh map per call, with the token read now; callers add column_id, page or content on
     * top.
     */
    private Map<String, String> articleParams(String contentId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("content_id", contentId);
        return map;
    }

    private static String failMessage(BaseNetModel response) {
        // Used for both a null reply and a non-zero code: null gives the generic dataFailMessage,
        // otherwise the server's message is passed on.
        return response == null ? AppConfig.dataFailMessage : response.getMessage();
    }

    /**
     * 根据文章 id 获取所属专栏 id
     */
    public void requestShareId(String contentId) {
        // Sends only token and content_id.
        ApiRequests.getColumnIdByArticle(articleParams(contentId), new Response.Listener<LibGetColumnId>() {
            @Override
            public void onResponse(LibGetColumnId response) {
                if (shareIdListener == null) return;
                if (response != null && response.getCode() == 0) {
                    // columnIdOf reduces the reply data to an int. Anything it cannot read becomes
                    // 0, which is still reported through onSuccess.
                    shareIdListener.onSuccess(columnIdOf(response.getData()));
                } else {
                    shareIdListener.onFail(failMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (shareIdListener != null) {
                    shareIdListener.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * The reply's data is the column id itself, or an object holding it as column_id.
     */
    private static int columnIdOf(Object data) {
        // A map is replaced by its column_id entry before the checks below, so both reply shapes
        // go through the same number handling.
        if (data instanceof Map) {
            data = ((Map<?, ?>) data).get("column_id");
        }
        // Numbers are truncated by intValue: a Double 7.0 becomes 7, and 7.9 also becomes 7.
        if (data instanceof Number) {
            return ((Number) data).intValue();
        }
        // Anything else is parsed from its text: "42" gives 42, while null, a missing column_id,
        // "abc" or "7.0" all give 0.
        try {
            return data == null ? 0 : Integer.parseInt(String.valueOf(data));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sends content_id and column_id together. A null reply or a non-zero code ends in onFail.
     */
    public void getColumnDetail(String contentId, String columnId) {
        Map<String, String> map = articleParams(contentId);
        map.put("column_id", columnId);
        ApiRequests.getColumnDetail(map, new Response.Listener<LibColumnDetail>() {
            @Override
            public void onResponse(LibColumnDetail response) {
                if (detailListener == null) return;
                if (response != null && response.getCode() == 0) {
                    detailListener.onSuccess(response.getData());
                } else {
                    detailListener.onFail(failMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (detailListener != null) {
                    detailListener.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 文章点赞
     */
    public void zanColumn(String contentId, String columnId) {
        Map<String, String> map = articleParams(contentId);
        map.put("column_id", columnId);
        // Uses the same content_id and column_id pair as getColumnDetail. ZanListener.onSuccess
        // carries no data from the reply.
        ApiRequests.likeArticle(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (zanListener == null) return;
                if (response != null && response.getCode() == 0) {
                    zanListener.onSuccess();
                } else {
                    zanListener.onFail(failMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (zanListener != null) {
                    zanListener.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    public void refreshComments(String contentId, RefreshRootLayout layout) {
        // Refresh resets page to 0 and load-more increments it before sending, so refresh, more,
        // more asks for pages 0, 1 and 2.
        page = 0;
        loadComments(contentId, true);
    }

    public void loadMoreComments(String contentId, RefreshRootLayout layout) {
        page++;
        loadComments(contentId, false);
    }

    private void loadComments(String contentId, final boolean refresh) {
        Map<String, String> map = articleParams(contentId);
        // Sends only content_id and page, with no column_id. The refresh flag is captured to
        // choose between the refresh and load-more callbacks.
        map.put("page", String.valueOf(page));
        ApiRequests.getColumnCommentList(map, new Response.Listener<LibColumnCommentList>() {
            @Override
            public void onResponse(LibColumnCommentList response) {
                if (response != null && response.getCode() == 0) {
                    // A null listener on success returns with page unchanged.
                    if (commentListListener == null) return;
                    if (refresh) {
                        commentListListener.onRefreshSuccess(response.getData());
                    } else {
                        commentListListener.onLoadMoreSuccess(response.getData());
                    }
                } else {
                    onCommentsFailed(refresh, failMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors go through the same rollback as bad replies, so a dropped
                // connection during load-more also restores page.
                onCommentsFailed(refresh, ApiRequests.getErrorMessage(error));
            }
        });
    }

    private void onCommentsFailed(boolean refresh, String msg) {
        // A failed load-more steps page back, so a retry asks for the same page: after 0, 1 and a
        // failure, page is 0 again and the next load-more asks for 1. Refresh failures leave page
        // at 0, and the page > 0 check keeps it from going below 0. The rollback runs even after
        // the listener is gone.
        if (!refresh && page > 0) {
            page--;
        }
        if (commentListListener == null) return;
        if (refresh) {
            commentListListener.onRefreshFail(msg);
        } else {
            commentListListener.onLoadMoreFail(msg);
        }
    }

    /**
     * 评论点赞
     */
    public void likeComment(final String commentId) {
        // Built without articleParams: liking a comment sends only token and comment_id.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("comment_id", commentId);
        ApiRequests.likeComment(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (commentPostListener == null) return;
                if (response != null && response.getCode() == 0) {
                    // The id that was sent comes back on success as the same String that
                    // CommentAdapter.setCommentLiked takes, so the adapter can mark that row.
                    commentPostListener.onSuccess(commentId);
                } else {
                    commentPostListener.onFail(failMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (commentPostListener != null) {
                    commentPostListener.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 发表评论
     */
    public void postComment(String contentId, String columnId, String content) {
        // Posting sends token, content_id, column_id and content, and onSuccess gets nothing from
        // the reply.
        Map<String, String> map = articleParams(contentId);
        map.put("column_id", columnId);
        map.put("content", content);
        ApiRequests.commentArticle(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                // The listener is checked first, so after setCommentActionListener(null) every
                // reply, good or bad, is dropped.
                if (commentActionListener == null) return;
                if (response != null && response.getCode() == 0) {
                    commentActionListener.onSuccess();
                } else {
                    commentActionListener.onFail(failMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (commentActionListener != null) {
                    commentActionListener.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
