/*
 * Runs forever, sleeping 500 ms per pass and, on every 1201st pass, about every ten minutes,
 * writing all cached user word databases through LanguageManager.
 */
package com.oblaren.gbime.lang;

/*
 * 定时将缓存在内存中用户输入词库写入到文件中。
 * 
 */
public final class UDBThread extends Thread
{
	@SuppressWarnings("unused")
	private static final String TAG = "UDBThread";
	private static final int COUNT = 1200;
	private static final int INTERVAL = 500;

	@Override
	public void run()
	{
		int i = 0;
		
		for(;;)
		{
			i++;
			
			if (i <= COUNT)
			{
				try
				{
					// Interruptions are swallowed, so the loop keeps running.
					Thread.sleep(INTERVAL, 0);
				}
				catch (Exception e)
				{					
				}
			}
			else
			{
				i = 0; 
				
				if (!LanguageManager.saveUserAllLangLib()) // 将用户词库文件进行写操作。
				{
				}
			}
		}
	}
}
