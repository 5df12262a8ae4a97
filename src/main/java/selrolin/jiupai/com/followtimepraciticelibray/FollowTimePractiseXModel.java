/*
 * Serializable container for one score's data: a software name, an image model, page and bar model
 * lists, a multi-rest list and a map from string key to an integer division. Getters hand out the
 * stored lists themselves and setters replace them whole, so callers share the lists and can
 * change them.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.util.Log;

import com.zalrabex.bl.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowTimePractiseXModel implements Serializable{

    private String softwareName;
    private MusicSignImageModel musicSignImageModel;

    private List<MusicSignImagePageModel> musicSignImagePageModels=new ArrayList<>();

    private List<String> musicSignIPBarRepeats=new ArrayList<>();

    /**
     * 每个音轨的DIV
     */
    private HashMap<String,Integer> divisionsMap=new HashMap<>();

    /**
     * 多休止数组
     */
    private List<FTPMutliRestModel> mutliRestList=new ArrayList<>();
    private List<MusicSignIPBarModel> musicSignIPBarModelList=new ArrayList<>();

    /**
     * Stores the division for a key and overwrites any earlier value for the same key.
     */
    public void addChildToDivisionsMap(String key,int durition){

            divisionsMap.put(key,durition);
    }

    /**
     * 往数据中添加一个多休止的数据
     * @param model
     */
    public void addItemToMutliRestList(FTPMutliRestModel model){

        // Null models are ignored, and the list is created again if a null list was set.
        if (model==null)return;
        if (mutliRestList==null)
                mutliRestList=new ArrayList<>();



        mutliRestList.add(model);
        Logger.log("数据中新添加了一个多休止符情况"+mutliRestList.toString());
    }


    /**
     * Returns the stored division; for an unknown key it logs an error and falls back to 1 rather
     * than failing.
     */
    public int getChildFromDivisionsMap(String key){

        if (divisionsMap.containsKey(key))
            return divisionsMap.get(key);

        Log.e("TAG","获取音轨的DIV失败 注意"+key);
        return 1;

    }
    public List<MusicSignIPBarModel> getMusicSignIPBarModelList() {
        return musicSignIPBarModelList;
    }

    public MusicSignImageModel getMusicSignImageModel() {
        return musicSignImageModel;
    }


    public List<MusicSignImagePageModel> getMusicSignImagePageModels() {
        return musicSignImagePageModels;
    }

    public List<FTPMutliRestModel> getMutliRestList() {
        return mutliRestList;
    }

    public String getSoftwareName() {
        return softwareName;
    }

    /**
     * 重置多休止符
     */
    public void resetMutliRestList(){

        // Replaces the list instead of clearing it, so a list taken earlier from getMutliRestList
        // keeps its old entries.
        setMutliRestList(new ArrayList<FTPMutliRestModel>());
    }


    public void setMusicSignIPBarModelList(List<MusicSignIPBarModel> musicSignIPBarModelList) {
        this.musicSignIPBarModelList = musicSignIPBarModelList;
    }

    public void setMusicSignImageModel(MusicSignImageModel musicSignImageModel) {
        this.musicSignImageModel = musicSignImageModel;
    }

    public void setMusicSignImagePageModels(List<MusicSignImagePageModel> musicSignImagePageModels) {
        this.musicSignImagePageModels = musicSignImagePageModels;
    }

    public void setMutliRestList(List<FTPMutliRestModel> mutliRestList) {
        this.mutliRestList = mutliRestList;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    @Override
    public String toString() {
        // Only musicSignImageModel appears in the text; the lists and map are left out.
        return "FollowTimePractiseXModel{" +
                "musicSignImageModel=" + musicSignImageModel +
                '}';
    }
}
