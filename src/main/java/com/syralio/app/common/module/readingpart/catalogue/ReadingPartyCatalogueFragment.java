/*
 * Lists a book's chapters as one flat catalogue. initData reads the HospBook under "info_key", and
 * getAllChapters flattens its chapters into a single list that the recycler view shows.
 */
package com.syralio.app.common.module.readingpart.catalogue;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.common.R;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;
import com.syralio.app.common.module.readingpart.api.bean.HospBookChapter;

import java.util.ArrayList;
import java.util.List;

public class ReadingPartyCatalogueFragment extends BaseFragment {

    private CustomRecyclerView mRecyclerView;
    private HospBook mHospBook;

    @Override
    public int onCreateView() {
        return R.layout.reading_party_fragment_book_catalogue;
    }

    @Override
    public void initView() {
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        mHospBook = (HospBook) getArguments().getSerializable("info_key");
        mRecyclerView.addItemViews(R.layout.reading_party_item_catalogue_view, getAllChapters());
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Flattens one level only: each chapter is added, and then, if it has no parent id, its nodes
     * are added right after it. For example, A with nodes A1 and A2, followed by B with node B1,
     * gives A, A1, A2, B, B1. The nodes' own nodes are not added.
     */
    private List<HospBookChapter> getAllChapters() {
        List<HospBookChapter> result = new ArrayList<>();
        for (HospBookChapter chapter : mHospBook.getChapters()) {
            result.add(chapter);
            if (chapter.getParentChapterId() == null) {
                result.addAll(chapter.getNodes());
            }
        }
        return result;
    }
}
