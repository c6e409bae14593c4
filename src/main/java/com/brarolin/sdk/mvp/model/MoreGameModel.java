/*
 * Requests one page of the games list: userId, gameId (channelId) and the page go as a string map
 * to getGames, with no AesCipher step, and the answer arrives parsed as JsonBean<MoreGameBean>.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.mvp.contract.MoreGameContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;

import java.util.TreeMap;

import io.reactivex.Observable;

public class MoreGameModel implements MoreGameContract.MoreGameModel {

    @Override
    public Observable<JsonBean<MoreGameBean>> fetchMoreGames(int page) {
        // TreeMap keeps keys sorted: gameId, page, userId.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userId", CommUtils.getUserId());
        map.put("gameId", GlobalConfig.channelId);
        // e.g. page 2 is sent as "2".
        map.put("page", page + "");
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getGames(map);
    }
}
