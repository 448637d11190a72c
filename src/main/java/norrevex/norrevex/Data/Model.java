/*
 * Holds one process-wide instance that owns a cached thread pool and, after init, the DBManager
 * built from the given Context.
 */
package norrevex.norrevex.Data;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Model {

    private Context mContext;
    private DBManager dbManager;
    private ExecutorService executorService;
    //创建单例
    public Model(){
        executorService = Executors.newCachedThreadPool();
    }
    /**
     * Created eagerly at class load, so the pool exists before init, while getDbManager stays null
     * until init runs.
     */
    public static Model instace = new Model();

    public static Model getInstace(){
        return instace;
    }

    //初始化
    public void init(Context context){
        mContext = context;
        dbManager = new DBManager(mContext);//创建DB
    }
    public ExecutorService getExecutorService(){
        return executorService;
    }

    public  DBManager getDbManager(){
        return dbManager;
    }
}
