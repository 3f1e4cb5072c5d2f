/*
 * Keeps a five-row high-score table of name and score strings in one record of a device record
 * store. The constructor opens or creates the store, and if a record exists, load() parses it into
 * entries. addEntry() writes a score and calls save(), which flattens the counter and rows into a
 * '%'-separated string stored as record 1. findPosition() and addEntry() rely on sortEntries()
 * ordering rows by descending score.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage
{

    static
    {
    	System.gc();
    	Runtime.getRuntime().gc();
    }

    {
        storeName = "";
        serialized = "";
        // Each row is {name, score as decimal text}; a null name marks an empty row.
        entries = new String[maxEntries][2];
       
        recordCount = 0;
        hasScores = false;
        counter = 0;
    }

    public RecordStorage(String s)
    {
        
        open(s);
    }

    private void open(String s)
    {
        
        try
        {
            storeName = s;
            store = RecordStore.openRecordStore(storeName, true);
            // countRecords() yields only 1 or 0, so recordCount acts as a flag, not a count.
            recordCount = countRecords();

            if(recordCount > 0)
            {
            	hasScores = true;
                load();
            }
           
        }
        catch(RecordStoreException exception) { }
    }

 public  final void save(boolean counterFlag)
    {
        try{
    	// A true flag pre-increments counter, so each save(true) stores one more than the previous
    	// value.
    	if(counterFlag)
            serialized = (new StringBuffer()).append("").append(++counter).toString();
        else
            serialized = (new StringBuffer()).append("").append(counter).toString();

        
        for (int i = 0; i < entries.length  ; i++) {
        	if (entries[i][0] == null) continue;
            serialized = (new StringBuffer()).append(serialized).append("%").append(entries[i][0]).append("%").append(entries[i][1]).toString();
        }
        // Nothing is written while the first row is empty, so an empty table never replaces the
        // stored record.
        if (entries[0][0] == null) return;

        
        byte temp[] = null;
        temp = serialized.getBytes(); 

        
        // The table always lives in record ID 1: the first save adds it and later saves overwrite
        // it.
        if(store.getNumRecords() <= 0)
            store.addRecord(temp, 0, temp.length); 
        else
            store.setRecord(1, temp, 0, temp.length); //save record
           
    }
        catch(RecordStoreException exception)
        {
            exception.printStackTrace();
        }
    }

    private void load()
    {
            if(countRecords() > 0)
            {
                serialized = readRecord();
                int pos = 0;
                int j = 0;
                int n = -1;
                entries = new String[maxEntries][2];

                // format: counter%name%score%name%score...
                for(pos=0;pos<serialized.length();pos++){

                	// For "3%Ann%50%Bob%40", the leading digit sets counter to 3. Each '%' opens a
                	// new field, and a '%' after a score field (n = 1) moves to the next row,
                	// giving {Ann,50} and {Bob,40}.
                	if(serialized.charAt(pos) == '%'){
                		if(n > 0){
                			j++;
                			n = -1;
                		}
                		entries[j][++n] = "";
                	}else{
                	if (n >= 0){
                		entries[j][n] = (new StringBuffer()).append(entries[j][n]).append(serialized.charAt(pos)).toString();
                	}
                    }
                	// While n is -1 only counter digits have been seen, so counter is reparsed
                	// from the whole prefix at each character; for example, "12%" gives 1, then
                	// 12.
                	if (n < 0){
	                	if (serialized.charAt(pos) != '%'){
	                    counter = Integer.parseInt(serialized.substring(0, pos+1));}
	                	else counter = Integer.parseInt(serialized.substring(0, pos));
                	}

                }
                 }
    }

    public final void addEntry(String name, int points)
    {

       // With the last row empty, the entry fills the first row that has an empty cell. When the
       // table is full, it is sorted descending and the lowest row is overwritten.
       if (entries[maxEntries-1][0] == null) {
            for (int row = 0; row<entries.length;row++){
            	 for (int col=0;col<entries[row].length;col++){
            	         	if (entries[row][col]==null){
            	         		entries[row][0] = name;
            	         		entries[row][1] = (new StringBuffer()).append("").append(points).toString();
            	         		hasScores = true;
            	        		save(false);
            	         		return;
            	         	}
            	}
            
        }
         } else {
         entries=sortEntries(entries);
         entries[maxEntries-1][0] = name;
 		entries[maxEntries-1][1] = (new StringBuffer()).append("").append(points).toString();
 		save(false);
		  return;}
       }
    

    /**
     * Returns 1 when at least one record exists, and 0 otherwise or on error.
     */
    private int countRecords()
    {
        int i = 0;

        try
        {   
            i = store.getNumRecords();
            if(i > 0)    return 1;
               
        }
        catch(RecordStoreException exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }


    private String readRecord()
    {
        String s = null;
        byte data[] = null;
        try{
            data = store.getRecord(1);
            s = new String(data, 0, data.length);
      	}
        catch(RecordStoreException exception) {
        	exception.printStackTrace();

        }
       
        return s;
    }


   public final int findPosition(int score)
    {        
       int row,col; 
       // Sorting first makes the result a 1-based rank: the first row scoring below the given
       // score, or the first empty row. With 50,40,30 stored, 35 gives 3 and 20 gives 4; -1 means
       // a full table with no lower score. Before any score exists, the result is 1.
       entries = sortEntries(entries);
	    
	   if (hasScores){
        for(row=0;row<entries.length;row++)
            for(col=1;col<entries[row].length;col++)
                if(entries[row][col] != null)
                {
                    if(score > Integer.parseInt(entries[row][col]))return ++row;
                } else if(row < maxEntries) return ++row;
	   }
	   else return 1;
        return -1;
     }

    public static String[][] sortEntries(String table[][])
    {
        // In-place bubble sort, descending by score; name and score swap together. A pair is
        // skipped when the next row's name is null.
        for(int j = 0; j < table.length - 1 ; j++)
            for(int i = 0; i < table.length - 1; i++)
                for(int col=1;col<table[i].length;col++)
                if(table[i + 1][0] != null && Integer.parseInt(table[i][col]) < Integer.parseInt(table[i + 1][col]))
                {
                	String swap1 = table[i][col - 1];
                    table[i][col - 1] = table[i + 1][col - 1];
                    table[i + 1][col - 1] = swap1;
                    String swap2 = table[i][col];
                    table[i][col] = table[i + 1][col];
                    table[i + 1][col] = swap2;
                }

        return table;
    }
    public String storeName;
    public RecordStore store;
    /**
     * Static and shared by every instance, so it sizes the table and picks the slot addEntry()
     * replaces.
     */
    public static int maxEntries=5;
    public String serialized;
    public String entries[][];
    public int recordCount;
    public boolean hasScores;
    public int counter;
 
}
