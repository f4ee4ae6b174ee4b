/*
 * Splits one chapter's text into screen pages for the reader, on top of BasePageController's
 * chapter list and page renderer. reorderChapters stores the chapter list and finds the current
 * index. openChapterReader turns the chapter's content, or its abort text, into a reader.
 * parsePages then fills pages line by line against the renderer's height budget. A failed check
 * bean limits a chapter to one text page carrying purchase or sold-out flags. Pages can also get a
 * trailing feed-ad page and, for the first chapter, a leading cover page.
 */
package com.midafen.novel.ui.read.page;

import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;

import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.umeng.novel.pro.AdController;
import com.umeng.novel.pro.AdPoolManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.CloseUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.ScreenUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.StatusBarUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChapterPageLoader extends BasePageController {

    public ChapterPageLoader(PageView pageView, NovelBean novelBean, String chapterId) {
        super(pageView, novelBean, chapterId);
    }


    /**
     * 设置章节列表并定位当前章节
     *
     * @param chapters
     * @param curChapter 当前章节
     */
    @Override
    public void reorderChapters(List<NovelChapter> chapters, NovelChapter curChapter) {
        // Works on a copy, so later changes to the caller's list do not affect paging.
        this.chapters = new ArrayList<>(chapters);
        if (pageIndicator != null) {
            pageIndicator.onChaptersLoaded(this.chapters);
        }
        isActive = true;
        if (curChapter != null && StringUtils.isNotEmpty(curChapter.getChapter_id())) {
            // Uses indexOf, so chapterIndex is -1 when the list holds no element equal to
            // curChapter.
            chapterIndex = getChapters().indexOf(curChapter);
        } else {
            chapterIndex = 0;
        }
    }


    /*
     * 章节是否已有内容
     */
    @Override
    public boolean isChapterLoaded(NovelChapter chapter) {
        // A chapter counts as loaded when either its abort text or its content is non-empty.
        return !TextUtils.isEmpty(chapter.getAbort()) || !TextUtils.isEmpty(chapter.getContent());
    }



    @Override
    boolean onFirstPageLoaded(int position, NovelReadCheckBean checkBean) {
        return super.onFirstPageLoaded(position, checkBean);
    }

    @Override
    boolean onPrevChapterPrepared(int cur, NovelReadCheckBean checkBean) {
        return super.onPrevChapterPrepared(cur, checkBean);
    }

    @Override
    boolean hasPagesFor(NovelReadCheckBean checkBean) {
        return super.hasPagesFor(checkBean);
    }

    @Override
    protected BufferedReader openChapterReader(NovelChapter chapter) throws Exception {
        ByteArrayInputStream is;
        // Falls back to the abort text only when content is empty; both conversions use the
        // platform default charset, so the bytes decode back to the same text.
        if (TextUtils.isEmpty(chapter.getContent())) {
            is = new ByteArrayInputStream(chapter.getAbort().getBytes());

        } else is = new ByteArrayInputStream(chapter.getContent().getBytes());

        return new BufferedReader(new InputStreamReader(is));
    }

    @Override
    public List<NovelPage> parsePages(NovelChapter chapter, BufferedReader br, NovelReadCheckBean checkBean) {
        int pageHeight = pageRenderer.getContentHeight();
        int pageWidth = pageRenderer.getContentWidth();
        int pageSpace = pageRenderer.titleSpacing;
        //字符画笔
        TextPaint tipPaint = pageRenderer.titlePaint;
        TextPaint textPaint = pageRenderer.textPaint;
        int titleLineHeight = pageRenderer.titleLineSpacing;
        int textPaintHeight = pageRenderer.lineSpacing;
        int textPaintPadding = pageRenderer.paragraphSpacing;

        //记录每行字符
        List<NovelPage> mPages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        // Usable height for text: with a content height of 1800 and a status bar of 60 that is
        // shown, the budget is 1740.
        int tipHeight = StatusBarUtils.isStatusBarShown((Activity) context) ? pageHeight - ScreenUtils.getStatusBarHeight() : pageHeight;


        //剩余高度，是否有状态栏
        int rHeight = tipHeight;
        //是否为标题
        boolean isTitle = true;
        String paragraph = chapter.getTitle();
        //标题行数
        int titleLinse = 0;
        if (isTitle) {
            // Without a successful check, the first page's height budget starts from
            // pageRenderer.getLockedContentHeight() instead.
            if (!checkBean.isSuccess()) rHeight = pageRenderer.getLockedContentHeight();

        }
        try {
            // The isTitle short-circuit lets the first pass handle the chapter title without
            // reading a line from br.
            while (isTitle || (paragraph = br.readLine()) != null) {
                //重置段落
                if (!isTitle) {
                    // Removes every whitespace character, including spaces inside the paragraph,
                    // before the indent is added.
                    paragraph = paragraph.replaceAll("\\s", "");
                    //如果只有换行符，那么就不执行
                    if (paragraph.equals("")) continue;
                    //首行缩进两格
                    paragraph = StringUtils.toFullWidth("  " + paragraph + '\n');
                } else {
                    //重置段落标题间距
                    rHeight -= pageSpace;
                }
                // Each pass subtracts one line's text size first, then checks whether the line
                // still fits.
                while (paragraph.length() > 0) {
                    if (isTitle) {
                        rHeight -= tipPaint.getTextSize();
                    } else {
                        rHeight -= textPaint.getTextSize();
                    }
                    //剩余空间不足，重新申请一页
                    if (rHeight <= 0) {
                        //创建
                        NovelPage page = new NovelPage();
                        page.setCurrentChapter(chapter);
                        page.setPosition(mPages.size());
                        page.setTitle(chapter.getTitle());
                        page.setLines(new ArrayList<>(lines));
                        page.setTitleLines(titleLinse);
                        if (checkBean.isSuccess()) {
                            //重置剩余空间
                            rHeight = StatusBarUtils.isStatusBarShown((Activity) context) ?
                                    pageHeight - ScreenUtils.getStatusBarHeight() : pageHeight;
                            titleLinse = 0;
                            //页面
                            mPages.add(page);
                            //重置Lines
                            lines.clear();
                            // Goes back to the same remaining text with a fresh budget, so the
                            // line that did not fit starts the next page.
                            continue;
                        } else {
                            // With a failed check only the first page is kept, marked with price
                            // and VIP flags; later overflows just leave the inner loop, so at most
                            // one text page comes out.
                            if (mPages.size() == 0) {
                                page.setPrice(chapter.getPrice());
                                page.setIs_vip(chapter.isVip());
                                if (checkBean.isSlodOut()) {
                                    page.setChapterSlodOut(true);
                                } else {
                                    page.setShowBuy(true);

                                }
                                mPages.add(page);
                                lines.clear();
                                //重置剩余空间
                                rHeight = StatusBarUtils.isStatusBarShown((Activity) context) ?
                                        pageHeight - ScreenUtils.getStatusBarHeight() : pageHeight;
                                titleLinse = 0;
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                    //测量一行占用的字节数
                    int paintLength;
                    if (isTitle) {
                        // breakText returns how many characters fit in pageWidth; that count
                        // becomes the next line.
                        paintLength = tipPaint.breakText(paragraph, true, pageWidth, null);
                    } else {
                        paintLength = textPaint.breakText(paragraph, true, pageWidth, null);
                    }
                    String subStr = paragraph.substring(0, paintLength);
                    // The trailing newline added to each paragraph shows up on its own as "\n" and
                    // is cut off without taking a line or height.
                    if (!subStr.equals("\n")) {
                        //将一行字节，存储到lines中
                        lines.add(subStr);
                        //设置段落间距
                        if (isTitle) {
                            titleLinse += 1;
                            rHeight = rHeight - titleLineHeight;

                        } else {
                            rHeight = rHeight - textPaintHeight;
                        }
                    }
                    //裁剪
                    paragraph = paragraph.substring(paintLength);
                }
                //增加段落的间距
                if (!isTitle && lines.size() != 0) {
                    // Takes off the paragraph spacing and gives back one line spacing: with
                    // lineSpacing 20 and paragraphSpacing 40, a paragraph ends up costing 20 more
                    // than its lines.
                    rHeight = rHeight - textPaintPadding + textPaintHeight;
                }

                if (isTitle) {
                    //减去标题间距，设置标题行间距
                    rHeight = (rHeight - pageSpace) + titleLineHeight;
                    isTitle = false;
                }
            }

            // Leftover lines become a final page when the check succeeded, or when a locked
            // chapter has produced no page yet.
            if (lines.size() != 0 && checkBean.isSuccess() ||
                    lines.size() != 0 && mPages.size() == 0) {
                //创建
                NovelPage page = new NovelPage();
                page.setCurrentChapter(chapter);
                page.setPosition(mPages.size());
                page.setTitle(chapter.getTitle());
                page.setLines(new ArrayList<>(lines));
                page.setTitleLines(titleLinse);
                if (!checkBean.isSuccess()) {
                    page.setPrice(chapter.getPrice());
                    page.setIs_vip(chapter.isVip());
                    if (checkBean.isSlodOut()) {
                        page.setChapterSlodOut(true);
                    } else {
                        page.setShowBuy(true);

                    }
                }
                //页面
                mPages.add(page);
                //重置Lines
                lines.clear();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(br);
        }
        //插入广告
        AdController controller = AdPoolManager.getController(5);
        List<ReadAdvert> advertList = controller.getAdverts();
        //如果不能连接网络
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            advertList.clear();
        }
        //广告不为空
        if (advertList != null && controller.canShow(advertList)) {
            // The feed-ad page with no lines is only appended to chapters whose check succeeded.
            if(checkBean.isSuccess()) {
                NovelPage page = new NovelPage();
                page.setCurrentChapter(chapter);
                page.setFeedAd(true);
                page.setTitle(chapter.getTitle());
                page.setPosition(mPages.size());
                page.setLines(new ArrayList<>());
                mPages.add(page);
            }
        }
        //说明是首章,添加封面及偏移
        if (getChapters().indexOf(chapter) == 0) {
            for (int i = 0; i < mPages.size(); i++) {
                //修改偏移
                mPages.get(i).setPosition(mPages.get(i).getPosition() + 1);
            }
            NovelPage cover = new NovelPage();
            cover.setCurrentChapter(chapter);
            cover.setTitle(chapter.getTitle());
            cover.setPosition(0);
            cover.setLines(new ArrayList<>());
            cover.setCover(true);
            mPages.add(0, cover);
        }

        return mPages;
    }

    @Override
    public void onStatisticsChanged(String storyId, NovelStatisticsBean statisticsBean) {
        storyId.equals(novelBean.getStory_id());
    }
}
