/*
 * Sets left and right gaps for grid items drawn from typeProvider, whose item types use different
 * column counts. computeSpans finds an item's column from the items since the nearest type-1 or
 * type-3 item. getItemOffsets splits spacing across columns so that neighbours sit evenly apart.
 * Header and footer items get no offsets.
 */
package com.midafen.novel.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midafen.novel.bean.NovelTypeBean;
import com.umeng.novel.pro.ItemListProvider;

import java.util.List;

public class NovelTypeGridDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;          //列数
    private int spacing;            //间隔尺寸
    private int headerCount;        //头部不参与间距计算
    private int footerCount;        //尾部不参与间距计算

    ItemListProvider<NovelTypeBean> typeProvider;

    public NovelTypeGridDecoration(ItemListProvider<NovelTypeBean> typeProvider,int spanCount, int spacing, boolean includeEdge, int headerCount, int footerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        this.typeProvider=typeProvider;
    }

    //返回 {item在所属分组中的累计列位置, 该分组的列数}
    private int[] computeSpans(RecyclerView parent,int position){
        // The position excludes headers, so it indexes typeProvider's list directly. For types [1,
        // 2, 2, 2] at position 3, the sum goes from -1 to 4, giving {4, 2}. Position 2 gives {3,
        // 2}.
        List<NovelTypeBean> types = typeProvider.getItems().subList(0, position+1);
        int dataType = types.get(position).getItemType();
        int spanCount = 4;
        int lastItemSpan = 4;
        if (dataType==1||dataType==3) {
            spanCount = 4;
            lastItemSpan = 1;
        }else if(dataType==2){
            spanCount = 2;
            lastItemSpan = 2;
        }else if(dataType==4){
            spanCount = 1;
            lastItemSpan = 4;
        }

        double spanCountSum = -1;
        for(int i=types.size()-1;i>=0;i--){
            NovelTypeBean itemBean=types.get(i);
            int currentType=itemBean.getItemType();
            if (currentType==1||currentType==3) {
                spanCountSum+=(double)4/spanCount;
                break;
            }else if(currentType==2){
                spanCountSum+=(double)2/spanCount;
            }else if(currentType==4){
                spanCountSum+=(double)1/spanCount;
            }
        }
        int[] result={(int)Math.ceil(spanCountSum),lastItemSpan};
        return result;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view)-headerCount; //item position

        if (position < 0) {
            return ;
        }

        if(footerCount>0){
            int itemCount=parent.getAdapter().getItemCount();
            // Items in the footer positions are skipped. With 10 items, 1 header and 1 footer,
            // adapter position 9 gives 1 + 8 + 1 = 10, so it gets no offset.
            if((headerCount+position+footerCount)>=itemCount){
                return ;
            }
        }

        int[] spans=computeSpans(parent,position);
        int currentSpans=spans[0];
        spanCount=spans[1];

        int column =currentSpans % spanCount;//item所在的列

        // For {4, 2} with spacing 20, column 0 gives left 0 and right 10. Column 1 then gives left
        // 10 and right 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
    }
}
