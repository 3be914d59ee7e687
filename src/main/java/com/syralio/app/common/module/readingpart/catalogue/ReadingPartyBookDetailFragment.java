package com.syralio.app.common.module.readingpart.catalogue;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.common.R;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;
import com.syralio.app.common.module.readingpart.view.ReadingPartyItemDetailView;

import java.util.ArrayList;
import java.util.List;

public class ReadingPartyBookDetailFragment extends BaseFragment{

    private CustomRecyclerView mRecyclerView;
    private HospBook mHospBook;

    @Override
    public int onCreateView() {
        return R.layout.reading_party_fragment_book_detail;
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
        // The cast expects the serializable stored under "info_key" to be a HospBook; getMetaDatas
        // needs mHospBook to be non-null, since it calls its getters directly.
        mHospBook = (HospBook) getArguments().getSerializable("info_key");
        mRecyclerView.addItemViews(R.layout.reading_party_item_detail_view, getMetaDatas());
        mRecyclerView.notifyDataSetChanged();
    }

    private List<ReadingPartyItemDetailView.ViewInfo> getMetaDatas() {
        List<ReadingPartyItemDetailView.ViewInfo> infos = new ArrayList<>();
        ReadingPartyItemDetailView.ViewInfo copyrightInfo = new ReadingPartyItemDetailView.ViewInfo();
        copyrightInfo.setTitle(getString(R.string.readingpart_book_copyright));
        copyrightInfo.setContent(getString(R.string.readingpart_copyright_content,mHospBook.getBookName(),mHospBook.getAuthor(),mHospBook.getPublishHouse(),mHospBook.getPublishDate()));

        ReadingPartyItemDetailView.ViewInfo prefaceInfo = new ReadingPartyItemDetailView.ViewInfo();
        prefaceInfo.setTitle(getString(R.string.readingpart_preface));
        prefaceInfo.setContent(mHospBook.getPreface());
        infos.add(copyrightInfo);
        infos.add(prefaceInfo);
        return infos;
    }
}
